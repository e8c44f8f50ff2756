/*
 * Serializable copy of one pitfall entry: text fields, a single tags string and two Long
 * timestamps.
 */
package com.evvito.study.ui.profile

import kotlinx.serialization.Serializable

@Serializable
data class PitfallBackup(
    val title: String,
    val problem: String,
    val solution: String,
    val category: String,
    val tags: String,
    val createTime: Long,
    val updateTime: Long
)
