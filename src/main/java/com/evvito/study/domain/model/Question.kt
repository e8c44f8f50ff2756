package com.evvito.study.domain.model

// 题目
data class Question(
    val id: Int = 0,
    val type: QuestionType,
    val category: String,
    val content: String,
    val options: List<String>,
    val answer: String,
    val explanation: String = ""
)
