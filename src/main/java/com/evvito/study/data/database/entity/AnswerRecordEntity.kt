/*
 * Room entity storing one row per answer: the question id, whether it was correct, and when it was
 * given.
 */
package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert, and answerTime is stored under the timestamp
 * column.
 */
@Entity(tableName = "answer_records")
data class AnswerRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    /**
     * 题目ID
     */
    @ColumnInfo(name = "question_id")
    val questionId: Int,
    
    /**
     * 是否答对
     */
    @ColumnInfo(name = "is_correct")
    val isCorrect: Boolean,
    
    /**
     * 答题时间戳
     */
    @ColumnInfo(name = "timestamp")
    val answerTime: Long = System.currentTimeMillis()
)
