package com.evvito.study.ui.note

/**
 * 通知解压进度
 */
suspend fun NoteViewModel.reportExtracting(
    onProgress: (String) -> Unit
) {
    // 解压到磁盘
    onProgress("正在解压文件...")
}
