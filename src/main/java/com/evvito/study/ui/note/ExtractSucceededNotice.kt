/*
 * Reports a successful extraction as completion true, with the result's file count in the message.
 */
package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

internal class ExtractSucceededNotice(
    private val onComplete: (Boolean, String) -> Unit,
    private val result: ArchiveUtils.DiskExtractResult
) {
    suspend fun run() {
        onComplete(true, "解压成功！${result.fileCount} 个文件")
    }
}
