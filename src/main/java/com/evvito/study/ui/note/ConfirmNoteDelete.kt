/*
 * Deletes the given note through onDeleteNote, then clears noteToDelete so the pending
 * confirmation state ends.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.NoteEntity

internal class ConfirmNoteDelete(
    private val onDeleteNote: (NoteEntity) -> Unit,
    private val note: NoteEntity,
    private val noteToDelete: MutableState<NoteEntity?>
) : () -> Unit {
    override fun invoke() {
        onDeleteNote(note)
        noteToDelete.value = null
    }
}
