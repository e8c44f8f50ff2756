/*
 * Immutable record of one wrong answer, and wrongTime defaults to the moment of construction in
 * epoch milliseconds.
 */
package com.evvito.study.domain.model

/**
 * retryCount starts at one when no value is passed.
 */
data class WrongRecord(
    val id: Int = 0,
    val questionId: Int,
    val questionContent: String,
    val wrongAnswer: String,
    val correctAnswer: String,
    val wrongTime: Long = System.currentTimeMillis(),
    val retryCount: Int = 1,
    val previousCorrectCount: Int = 0
)
