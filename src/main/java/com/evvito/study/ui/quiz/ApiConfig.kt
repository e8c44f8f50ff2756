package com.evvito.study.ui.quiz

/**
 * Only source is required; difficulty stays null unless given.
 */
data class ApiConfig(
    val source: String,
    val categoryId: Int = 18,
    val amount: Int = 20,
    val difficulty: String? = null
)
