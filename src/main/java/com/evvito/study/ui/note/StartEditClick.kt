/*
 * Turns edit mode on; the edit fields keep whatever text they already hold.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * 编辑点击：进入编辑状态
 */
internal fun onStartEditClick(isEditing: MutableState<Boolean>) {
    isEditing.value = true
}
