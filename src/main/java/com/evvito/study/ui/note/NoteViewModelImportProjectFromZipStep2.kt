package com.evvito.study.ui.note

/**
 * 通知解压进度
 */
suspend fun NoteViewModel.importProjectFromZipStep2(
    onProgress: (String) -> Unit
) {
    // Step 2: 解压到磁盘
    onProgress("正在解压文件...")
}
