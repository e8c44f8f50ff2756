/*
 * Content type provider that returns null for every note.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.NoteEntity

internal object DefaultContentType : (NoteEntity) -> Any? {
    override fun invoke(it: NoteEntity) = null
}
