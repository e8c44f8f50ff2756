/*
 * Succeeds with the count and folder name if any file was saved; zero or below fails with a retry
 * message.
 */
package com.evvito.study.ui.note

internal fun reportSavedCount(
    savedCount: Int,
    onComplete: (Boolean, String) -> Unit,
    folderName: String,
) {
    if (savedCount > 0) {
        onComplete(true, "成功导入 $savedCount 个文件到\"$folderName\"")
    } else {
        onComplete(false, "导入失败，请重试")
    }
}
