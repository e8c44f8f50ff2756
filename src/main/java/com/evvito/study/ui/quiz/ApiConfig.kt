package com.evvito.study.ui.quiz

/**
 * Only type is required; difficulty stays null unless given.
 */
data class ApiConfig(
    val type: String,
    val category: Int = 18,
    val amount: Int = 20,
    val difficulty: String? = null
)
