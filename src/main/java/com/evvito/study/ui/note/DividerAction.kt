/*
 * Supplies a callback that passes the shared editor states to insertAtCursor with a Markdown "---"
 * rule.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DividerAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        // The newline on each side keeps "---" on a line of its own, apart from the text before
        // and after it.
        insertAtCursor(textFieldValue, lastSavedState, undoStack, redoStack, "\n---\n")
    }
}
