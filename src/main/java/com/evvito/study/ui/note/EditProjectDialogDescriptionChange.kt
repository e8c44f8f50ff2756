/*
 * Writes each edit of the edit-project dialog's description field into the shared description
 * state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class EditProjectDialogDescriptionChange(
    private val descriptionState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        descriptionState.value = it
    }
}
