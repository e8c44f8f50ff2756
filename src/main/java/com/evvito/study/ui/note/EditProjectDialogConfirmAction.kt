/*
 * Turns the edit-project dialog's confirm click into one onConfirm call with the current name and
 * description text.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class EditProjectDialogConfirmAction(
    private val onConfirm: (String, String) -> Unit,
    private val nameState: MutableState<String>,
    private val descriptionState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Both states are read when clicked, so the latest edits are sent.
        onConfirm(nameState.value, descriptionState.value)
    }
}
