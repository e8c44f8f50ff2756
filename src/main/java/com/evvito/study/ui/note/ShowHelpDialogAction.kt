/*
 * Callback that sets the shared help-dialog flag to true and never resets it.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ShowHelpDialogAction(
    private val showHelpDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showHelpDialog.value = true
    }
}
