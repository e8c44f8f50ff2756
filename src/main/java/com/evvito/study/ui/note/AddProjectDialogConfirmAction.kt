/*
 * Turns the add-project dialog's confirm click into one onConfirm call with the current name and
 * description text.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class AddProjectDialogConfirmAction(
    private val onConfirm: (String, String) -> Unit,
    private val nameState: MutableState<String>,
    private val descriptionState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Both states are read at click time, so the latest typed values are sent.
        onConfirm(nameState.value, descriptionState.value)
    }
}
