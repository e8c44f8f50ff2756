package com.evvito.study.domain.model

// 签到统计
data class CheckInStats(
    val hasCheckedInToday: Boolean = false,
    val totalCheckInDays: Int = 0,
    val streakDays: Int = 0
)
