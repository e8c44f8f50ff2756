/*
 * Sends fixed extraction-started text to onProgress and takes no other input.
 */
package com.evvito.study.ui.note

internal class ExtractStartedNotice(
    private val onProgress: (String) -> Unit
) {
    suspend fun run() {
        onProgress("正在解压...")
    }
}
