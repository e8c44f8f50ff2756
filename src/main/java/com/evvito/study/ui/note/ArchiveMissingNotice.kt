/*
 * Reports a missing archive as a failed completion with fixed text.
 */
package com.evvito.study.ui.note

/**
 * 归档缺失
 */
internal class ArchiveMissingNotice(
    private val onComplete: (Boolean, String) -> Unit
) {
    suspend fun run() {
        onComplete(false, "归档文件不存在")
    }
}
