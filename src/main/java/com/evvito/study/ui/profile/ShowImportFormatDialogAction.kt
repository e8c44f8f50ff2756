/*
 * Sets the held import-format flag to true when called and never resets it.
 */
package com.evvito.study.ui.profile

import androidx.compose.runtime.MutableState

internal class ShowImportFormatDialogAction(
    private val showImportFormatDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { showImportFormatDialog.value = true }
}
