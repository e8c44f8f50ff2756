/*
 * Callback that sets the shared language-dialog flag to true and never resets it.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ShowLanguageDialogAction(
    private val showLanguageDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showLanguageDialog.value = true
    }
}
