/*
 * Returns the note's id, so each list item's key comes from its note.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.NoteEntity

internal object NoteIdKey : (NoteEntity) -> Any {
  override fun invoke(note: NoteEntity) = note.id
}
