/*
 * Reports a failed archive save to the callback, with a null project ID.
 */
package com.evvito.study.ui.note

/**
 * 通知归档保存失败
 */
fun notifyArchiveFailed(
    onComplete: (Boolean, String, Int?) -> Unit,
    e: Exception
) {
    onComplete(
        false,
        "归档保存失败: ${e.message}",
        null
    )
}
