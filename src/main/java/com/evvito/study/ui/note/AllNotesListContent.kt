/*
 * Fills a LazyColumn with one row per note, keyed by NoteIdKey and given a content type per note,
 * then adds a 16dp bottom spacer. The note list is read once per invocation, so the count, key
 * lookup, content type lookup and rows all index the same snapshot.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvito.study.data.database.entity.NoteEntity

internal class AllNotesListContent(
    private val allNotes: State<List<NoteEntity>>,
    private val onNoteClick: (Int) -> Unit,
    private val noteToDelete: MutableState<NoteEntity?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val notes = allNotes.value
        lazyColumn.items(
            count = notes.size,
            key = ItemKeyLookup(NoteIdKey, notes),
            contentType = ContentTypeLookup(DefaultContentType, notes),
            itemContent = AllNotesItemContent(
                items = notes,
                onNoteClick = onNoteClick,
                noteToDelete = noteToDelete
            )
        )
        // The trailing spacer comes after the last note, so it is also added when the list is
        // empty.
        lazyColumn.item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
