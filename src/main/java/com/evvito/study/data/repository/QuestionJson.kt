/*
 * One decoded question; type, category, content and answer are required, while options and
 * explanation may be omitted.
 */
package com.evvito.study.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class QuestionJson(
    val type: String,
    val category: String,
    val content: String,
    val options: List<String> = emptyList(),
    val answer: String,
    val explanation: String = ""
)
