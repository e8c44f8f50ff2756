/*
 * Immutable snapshot of today's quiz activity, with every count defaulting to zero.
 */
package com.evvito.study.domain.model

data class TodayStats(
    val todayCount: Int = 0,
    val todayCorrectRate: Int = 0,
    val streakDays: Int = 0
)
