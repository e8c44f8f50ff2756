/*
 * Sets the held restore flag to true when called; repeated calls change nothing.
 */
package com.evvito.study.ui.profile

import androidx.compose.runtime.MutableState

internal class ShowRestoreDialogAction(
    private val showRestoreDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { showRestoreDialog.value = true }
}
