/*
 * Writes each edit of the add-project dialog's name field into the shared name state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class AddProjectDialogNameChange(private val nameState: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        nameState.value = it
    }
}
