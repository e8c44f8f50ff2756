package com.evvito.study.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per answer attempt. An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "answer_records")
data class AnswerRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    /**
     * 题目ID
     */
    val questionId: Int,
    
    /**
     * 是否答对
     */
    val isCorrect: Boolean,
    
    /**
     * 答题时间戳
     */
    val answerTime: Long = System.currentTimeMillis()
)
