/*
 * Sends success, a two-line message naming the project, file count and size, and the project ID.
 */
package com.evvito.study.ui.note

/**
 * 通知归档保存成功
 */
fun notifyArchiveSaved(
    onComplete: (Boolean, String, Int?) -> Unit,
    projectName: String,
    fileCount: Int,
    sizeInfo: String,
    projectId: Int
) {
    onComplete(
        true,
        "归档保存成功「$projectName」\n$fileCount 个文件，$sizeInfo",
        projectId
    )
}
