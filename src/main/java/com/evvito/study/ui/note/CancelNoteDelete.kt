/*
 * Dismisses a pending delete by clearing noteToDelete, leaving the note itself untouched.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.NoteEntity

internal class CancelNoteDelete(
    private val noteToDelete: MutableState<NoteEntity?>
) : () -> Unit {
    override fun invoke() {
        noteToDelete.value = null
    }
}
