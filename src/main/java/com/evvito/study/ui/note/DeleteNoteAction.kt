/*
 * Deletes the bound note through the view model, shows a short toast, then closes the delete
 * dialog by clearing its shared state.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.evvito.study.data.database.entity.NoteEntity

internal class DeleteNoteAction(
    private val viewModel: NoteViewModel,
    private val note: NoteEntity,
    private val context: Context,
    private val showDeleteDialog: MutableState<NoteEntity?>
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteNote(note)
        Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show()
        // The dialog closes only after the delete call and the toast have been issued.
        showDeleteDialog.value = null
    }
}
