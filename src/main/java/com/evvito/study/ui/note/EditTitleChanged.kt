/*
 * Writes the new title text straight into the shared edit state, with no checks.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * 标题输入变化
 */
internal fun onEditTitleChanged(editTitle: MutableState<String>, value: String) {
    editTitle.value = value
}
