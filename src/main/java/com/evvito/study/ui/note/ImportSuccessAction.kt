/*
 * Reports a successful import to onComplete with true and a two-line message: the project name,
 * then the file count followed directly by the caller-formatted size and skipped text.
 */
package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

/** 回调：导入成功 */
class ImportSuccessAction(
    private val onComplete: (Boolean, String) -> Unit,
    private val projectName: String,
    private val result: ArchiveUtils.DiskExtractResult,
    private val sizeInfo: String,
    private val skippedInfo: String
) {
    operator fun invoke() {
        // sizeInfo and skippedInfo are appended with no separator, so any spacing must already be
        // in them.
        onComplete(
            true,
            "成功导入「$projectName」\n${result.fileCount} 个文件，$sizeInfo$skippedInfo"
        )
    }
}
