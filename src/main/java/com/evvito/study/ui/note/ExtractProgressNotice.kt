/*
 * Formats one extraction progress update and passes it to onProgress.
 */
package com.evvito.study.ui.note

internal class ExtractProgressNotice(
    private val onProgress: (String) -> Unit,
    private val current: Int,
    private val total: Int,
    private val fileName: String
) {
    suspend fun run() {
        // With current 3 and total 10, the text shows (3/10) followed by the file name.
        onProgress("解压中 ($current/$total): $fileName")
    }
}
