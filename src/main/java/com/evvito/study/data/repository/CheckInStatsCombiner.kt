/*
 * Builds check-in stats: a null check-in row means the user has not checked in today, while the
 * streak and total counts pass through unchanged.
 */
package com.evvito.study.data.repository

import com.evvito.study.data.database.entity.CheckInEntity
import com.evvito.study.domain.model.CheckInStats

internal class CheckInStatsCombiner {
    suspend operator fun invoke(entity: CheckInEntity?, consecutiveDays: Int, totalDays: Int): CheckInStats {
        return CheckInStats(
            hasCheckedInToday = entity != null,
            streakDays = consecutiveDays,
            totalCheckInDays = totalDays
        )
    }
}
