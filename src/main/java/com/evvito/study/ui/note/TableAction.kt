/*
 * Supplies a callback that passes the shared editor states to insertAtCursor with a three-column
 * Markdown table skeleton.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TableAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        // Header row, "---" separator row, then one body row. The leading newline keeps the header
        // from joining text already before it.
        insertAtCursor(textFieldValue, lastSavedState, undoStack, redoStack, "\n| 列1 | 列2 | 列3 |\n| --- | --- | --- |\n| 内容 | 内容 | 内容 |\n")
    }
}
