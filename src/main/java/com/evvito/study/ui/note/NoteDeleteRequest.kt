package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.NoteEntity

/**
 * 记录待删除笔记。
 * Only marks the note as pending; ConfirmNoteDelete performs the actual deletion.
 */
internal class NoteDeleteRequest(
    private val note: NoteEntity,
    private val noteToDelete: MutableState<NoteEntity?>
) : () -> Unit {
    /**
     * Only marks the note as pending; nothing is deleted in this call.
     */
    override fun invoke() {
        noteToDelete.value = note
    }
}
