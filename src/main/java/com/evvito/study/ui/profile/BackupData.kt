package com.evvito.study.ui.profile

import kotlinx.serialization.Serializable

/**
 * 备份数据结构
 */
@Serializable
data class BackupData(
    val version: Int = 1,
    val backupTime: Long = System.currentTimeMillis(),
    val notes: List<NoteBackup> = emptyList(),
    val codeSnippets: List<CodeSnippetBackup> = emptyList(),
    val pitfalls: List<PitfallBackup> = emptyList(),
    val studyDays: List<StudyDayBackup> = emptyList(),
    val checkIns: List<CheckInBackup> = emptyList()
)
