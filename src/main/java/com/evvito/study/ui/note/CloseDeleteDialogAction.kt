/*
 * Dismisses the note delete dialog by clearing the shared state that holds the note pending
 * deletion.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

import com.evvito.study.data.database.entity.NoteEntity

internal class CloseDeleteDialogAction(
    private val showDeleteDialog: MutableState<NoteEntity?>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = null
    }
}
