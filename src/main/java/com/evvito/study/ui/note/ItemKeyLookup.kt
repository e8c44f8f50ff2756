package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.NoteEntity

// Maps a list index to the key of the note at that index.
internal class ItemKeyLookup(
    private val key: (NoteEntity) -> Any,
    private val items: List<NoteEntity>
) : (Int) -> Any {
    /**
     * index must be below items.size, otherwise items[index] throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
