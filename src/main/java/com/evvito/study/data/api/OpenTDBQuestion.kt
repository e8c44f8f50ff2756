/*
 * Holds one decoded trivia question, keeping the correct answer apart from the wrong ones.
 */
package com.evvito.study.data.api

import kotlinx.serialization.Serializable

/**
 * Property names, snake_case ones included, serve as the JSON keys.
 */
@Serializable
data class OpenTDBQuestion(
    val type: String,
    val difficulty: String,
    val category: String,
    val question: String,
    val correct_answer: String,
    val incorrect_answers: List<String>
)
