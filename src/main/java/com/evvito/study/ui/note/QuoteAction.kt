/*
 * Supplies a callback that hands the shared text, saved state, and undo and redo stacks to
 * insertAtLineStart with "> ", the Markdown blockquote marker.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class QuoteAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        insertAtLineStart(textFieldValue, lastSavedState, undoStack, redoStack, "> ")
    }
}
