/*
 * Returns the row composable for one list index; tapping opens the note, and delete only stores it
 * in noteToDelete for later confirmation.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.evvito.study.data.database.entity.NoteEntity

internal fun AllNotesItemContent(
    items: List<NoteEntity>,
    onNoteClick: (Int) -> Unit,
    noteToDelete: MutableState<NoteEntity?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val note = items[index]
    val openNote = remember(onNoteClick, note) { NoteOpenAction(onNoteClick, note) }
    val deleteNote = remember(note) { NoteDeleteRequest(note, noteToDelete) }
    AllNotesItem(
        note = note,
        onClick = openNote,
        onDelete = deleteNote
    )
}
