/*
 * Flat, serializable record of a note: six text fields and two Long timestamps.
 */
package com.evvito.study.ui.profile

import kotlinx.serialization.Serializable

@Serializable
data class NoteBackup(
    val title: String,
    val content: String,
    val type: String,
    val category: String,
    val language: String,
    val createTime: Long,
    val updateTime: Long
)
