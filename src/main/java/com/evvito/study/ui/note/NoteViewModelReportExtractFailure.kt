/*
 * Reports an extract failure to onComplete with false and the result's message, or a default text.
 */
package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

/**
 * 解压失败时回调错误信息
 */
suspend fun NoteViewModel.reportExtractFailure(
    onComplete: (Boolean, String) -> Unit,
    result: ArchiveUtils.DiskExtractResult
) {
    onComplete(false, result.errorMessage ?: "解压失败")
}
