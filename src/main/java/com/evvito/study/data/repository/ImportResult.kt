package com.evvito.study.data.repository

// === 数据结果 ===

data class ImportResult(
    val success: Boolean,
    val questionCount: Int = 0,
    val cardCount: Int = 0,
    val skippedQuestions: Int = 0,
    val skippedCards: Int = 0,
    val errorMessage: String? = null
)
