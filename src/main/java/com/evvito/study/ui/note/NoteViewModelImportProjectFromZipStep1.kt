package com.evvito.study.ui.note

/**
 * 通知创建项目进度
 */
suspend fun NoteViewModel.importProjectFromZipStep1(
    onProgress: (String) -> Unit
) {
    // Step 1: 创建项目
    onProgress("正在创建项目...")
}
