/*
 * Gathers the editor's current values when save is pressed and sends them to
 * NoteViewModel.saveNote.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.evvito.study.data.database.entity.NoteType

/**
 * save 按钮操作 lambda
 */
internal class SaveAction(
    private val viewModel: NoteViewModel,
    private val projectId: Int?,
    private val isPitfall: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val language: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The pitfall flag chooses the note type: true gives PITFALL and false gives NORMAL.
        val type = if (isPitfall.value) NoteType.PITFALL else NoteType.NORMAL
        // A blank title, whether empty or only spaces, is stored under the default untitled name.
        // Content is the plain text without the selection, and projectId is passed through
        // unchanged, including null.
        viewModel.saveNote(
            title = title.value.ifBlank { "未命名笔记" },
            content = textFieldValue.value.text,
            type = type,
            language = language.value,
            projectId = projectId
        )
    }
}
