package com.evvito.study.ui.quiz

/**
 * rawResourceId defaults to 0 and apiConfig to null when unused.
 */
data class OnlineQuestionBank(
    val id: String,
    val name: String,
    val description: String,
    val questionCount: Int,
    val category: String,
    val downloadUrl: String = "",
    val source: String = "",
    val sourceLabel: String = "内置",
    val rawResourceId: Int = 0,
    val apiConfig: ApiConfig? = null // API 配置
)
