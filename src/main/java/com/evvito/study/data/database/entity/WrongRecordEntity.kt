/*
 * Room entity for wrong_records rows, each tying a wrong answer and the correct answer to a
 * question_id.
 */
package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * wrongTime is stored in the timestamp column, and retryCount defaults to 1 for a new record.
 */
@Entity(tableName = "wrong_records")
data class WrongRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "question_id") val questionId: Int,
    val questionContent: String,
    val wrongAnswer: String,
    val correctAnswer: String,
    @ColumnInfo(name = "timestamp") val wrongTime: Long = System.currentTimeMillis(),
    val retryCount: Int = 1,
    val previousCorrectCount: Int = 0
)
