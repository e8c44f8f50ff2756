/*
 * Assembles quiz stats from raw counts and per-category query results, and derives only the
 * correct rate.
 */
package com.evvito.study.data.repository

import com.evvito.study.domain.model.CategoryStat
import com.evvito.study.domain.model.QuizStats

internal class QuizStatsCombiner {
    suspend operator fun invoke(
        total: Int,
        answered: Int,
        correct: Int,
        categories: List<com.evvito.study.data.database.dao.CategoryStatResult>,
        streak: Int
    ): QuizStats {
        // The rate truncates, so 3 correct out of 8 answered gives 37, and 0 answered gives 0
        // rather than dividing by zero; categories map one-to-one, in order.
        return QuizStats(
            totalQuestions = total,
            answeredQuestions = answered,
            correctCount = correct,
            correctRate = if (answered > 0) (correct * 100 / answered) else 0,
            streakDays = streak,
            categoryStats = categories.map {
                CategoryStat(it.category, it.total, it.correct)
            }
        )
    }
}
