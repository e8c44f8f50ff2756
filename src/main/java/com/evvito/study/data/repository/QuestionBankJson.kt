/*
 * Serializable question-bank root; missing questions or cards lists decode as empty.
 */
package com.evvito.study.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class QuestionBankJson(
    val questions: List<QuestionJson> = emptyList(),
    val cards: List<CardJson> = emptyList()
)
