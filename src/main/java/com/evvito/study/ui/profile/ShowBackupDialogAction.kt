/*
 * Sets the held backup flag to true when called and never resets it.
 */
package com.evvito.study.ui.profile

import androidx.compose.runtime.MutableState

internal class ShowBackupDialogAction(
    private val showBackupDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { showBackupDialog.value = true }
}
