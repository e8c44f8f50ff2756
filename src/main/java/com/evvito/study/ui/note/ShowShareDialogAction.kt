/*
 * Opens the share dialog by setting the shared showShareDialog flag to true. It never clears the
 * flag.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * 显示分享对话框 lambda
 */
internal class ShowShareDialogAction(
    private val showShareDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showShareDialog.value = true
    }
}
