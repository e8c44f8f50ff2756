package com.evvito.study.ui.note

/**
 * 导入文档包操作
 */
internal fun importDocumentsFromZipAction(
    onProgress: (String) -> Unit
) {
    // The callback gets exactly one message, on the calling thread.
    onProgress("正在解析压缩包...")
}
