package com.evvito.study.ui.note

/**
 * 通知创建项目进度
 */
suspend fun NoteViewModel.reportProjectCreating(
    onProgress: (String) -> Unit
) {
    // 创建项目
    onProgress("正在创建项目...")
}
