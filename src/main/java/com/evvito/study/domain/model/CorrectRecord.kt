package com.evvito.study.domain.model

// 已做对的题
data class CorrectRecord(
    val id: Int = 0,
    val questionId: Int,
    val questionContent: String,
    val correctAnswer: String,
    val correctTime: Long = System.currentTimeMillis(),
    val correctCount: Int = 1,
    // 之前做错的次数
    val previousWrongCount: Int = 0
)
