/*
 * Turns a zero-based file index into a one-based count, so index 0 of 5 reports (1, 5).
 */
package com.evvito.study.ui.note

internal suspend fun reportProgress(onProgress: (Int, Int) -> Unit, index: Int, totalFiles: Int) {
    onProgress(index + 1, totalFiles)
}
