/*
 * Room entity for correctly answered questions, keeping the question text and answer with counters
 * for correct and earlier wrong attempts.
 */
package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key; a new row starts at correctCount 1 and previousWrongCount
 * 0, with correctTime written to the timestamp column.
 */
@Entity(tableName = "correct_records")
data class CorrectRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    /**
     * 题目ID
     */
    @ColumnInfo(name = "question_id")
    val questionId: Int,
    
    /**
     * 题目内容
     */
    val questionContent: String,
    
    /**
     * 正确答案
     */
    val correctAnswer: String,
    
    /**
     * 答对时间戳
     */
    @ColumnInfo(name = "timestamp")
    val correctTime: Long = System.currentTimeMillis(),
    
    /**
     * 答对次数
     */
    val correctCount: Int = 1,
    
    /**
     * 之前答错次数（如果有）
     */
    val previousWrongCount: Int = 0
)
