/*
 * Reports an extraction exception as a failure, with its message in the text.
 */
package com.evvito.study.ui.note

internal class ExtractErrorNotice(
    private val onComplete: (Boolean, String) -> Unit,
    private val e: Exception
) {
    suspend fun run() {
        onComplete(false, "解压失败: ${e.message}")
    }
}
