package com.evvito.study.data.repository

import com.evvito.study.domain.model.TodayStats

internal class TodayStatsCombiner {
    suspend operator fun invoke(solved: Int, answered: Int, correct: Int, validDays: Int): TodayStats {
        // Truncating percentage of today's answers: 7 of 9 gives 77; zero answers give 0.
        return TodayStats(
            todayCount = solved,
            todayCorrectRate = if (answered > 0) (correct * 100 / answered) else 0,
            streakDays = validDays
        )
    }
}
