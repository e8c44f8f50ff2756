/*
 * Immutable quiz progress totals, where zero values and an empty category list mean no data yet.
 */
package com.evvito.study.domain.model

data class QuizStats(
    val totalQuestions: Int = 0,
    val answeredQuestions: Int = 0,
    val correctCount: Int = 0,
    val correctRate: Int = 0,
    val streakDays: Int = 0,
    val categoryStats: List<CategoryStat> = emptyList()
)
