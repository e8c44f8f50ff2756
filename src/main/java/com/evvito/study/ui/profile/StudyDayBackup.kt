/*
 * Serializable per-day record: a date string with its question count and correct count.
 */
package com.evvito.study.ui.profile

import kotlinx.serialization.Serializable

@Serializable
data class StudyDayBackup(
    val date: String,
    val questionCount: Int,
    val correctCount: Int
)
