/*
 * Writes the new problem text straight into the shared edit state, with no checks.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * 问题描述输入变化
 */
internal fun onEditProblemChanged(editProblem: MutableState<String>, value: String) {
    editProblem.value = value
}
