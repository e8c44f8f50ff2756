/*
 * Reports a failed disk extraction with the result's error message, or fixed text when that
 * message is null.
 */
package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

internal class ExtractFailedNotice(
    private val onComplete: (Boolean, String) -> Unit,
    private val result: ArchiveUtils.DiskExtractResult
) {
    suspend fun run() {
        onComplete(false, result.errorMessage ?: "解压失败")
    }
}
