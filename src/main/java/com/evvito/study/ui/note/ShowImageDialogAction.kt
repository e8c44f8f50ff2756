/*
 * Callback that sets the shared image-dialog flag to true and never resets it.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ShowImageDialogAction(
    private val showImageDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showImageDialog.value = true
    }
}
