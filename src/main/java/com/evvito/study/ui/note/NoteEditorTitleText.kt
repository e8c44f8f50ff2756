/*
 * Shows a bold editor heading chosen from noteId.
 */
package com.evvito.study.ui.note

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * 编辑器标题文本 Composable
 */
internal class NoteEditorTitleText(
    private val noteId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A noteId of -1 gives the new-note title; any other id gives the edit title.
        Text(
            text = if (noteId == -1) "新建笔记" else "编辑笔记",
            fontWeight = FontWeight.Bold
        )
    }
}
