/*
 * Sends one fixed status message through the given progress callback.
 */
package com.evvito.study.ui.note

/**
 * 通知解析压缩包进度
 */
internal fun reportZipParsing(
    onProgress: (String) -> Unit
) {
    onProgress("正在解析压缩包...")
}
