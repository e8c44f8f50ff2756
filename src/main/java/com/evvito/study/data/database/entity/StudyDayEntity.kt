package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 学习日历实体
 */
@Entity(tableName = "study_days")
data class StudyDayEntity(
    @PrimaryKey val date: String,
    @ColumnInfo(name = "daily_questions") val questionCount: Int = 0,             // 当日答题数
    val correctCount: Int = 0,              // 当日正确数
    @ColumnInfo(name = "total_questions") val totalQuestions: Int = 0   // 累计答题数
)
