/*
 * Holds one note and the navigation callback; invoking it passes that note's id to the callback.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.NoteEntity

/**
 * 打开笔记编辑器。
 */
internal class NoteOpenAction(private val onNavigateToEditor: (Int) -> Unit, private val note: NoteEntity) : () -> Unit {
  override fun invoke() {
    onNavigateToEditor(note.id)
  }
}
