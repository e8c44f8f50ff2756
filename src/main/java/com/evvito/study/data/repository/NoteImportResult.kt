/*
 * Holds the outcome of importing one note as immutable data.
 */
package com.evvito.study.data.repository

/**
 * Only success is required; noteId defaults to 0 when omitted.
 */
data class NoteImportResult(
    val success: Boolean,
    val noteId: Long = 0,
    val noteType: String = "笔记",
    val errorMessage: String? = null
)
