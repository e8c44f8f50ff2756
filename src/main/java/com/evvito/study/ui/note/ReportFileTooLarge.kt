/*
 * Fails the import with a fixed out-of-memory message for oversized files.
 */
package com.evvito.study.ui.note

internal fun reportFileTooLarge(onComplete: (Boolean, String) -> Unit) {
    onComplete(false, "文件过大，内存不足")
}
