/*
 * Immutable profile counters plus an Int correct rate, each defaulting to zero when omitted.
 */
package com.evvito.study.ui.profile

data class ProfileStats(
    val studyDays: Int = 0,
    val questionCount: Int = 0,
    val noteCount: Int = 0,
    val correctRate: Int = 0
)
