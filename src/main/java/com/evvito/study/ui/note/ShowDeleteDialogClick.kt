/*
 * Sets showDeleteDialog to true; nothing is deleted here.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * 删除点击：显示删除确认对话框
 */
internal fun onShowDeleteDialogClick(showDeleteDialog: MutableState<Boolean>) {
    showDeleteDialog.value = true
}
