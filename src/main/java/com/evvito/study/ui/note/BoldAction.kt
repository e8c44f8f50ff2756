/*
 * Supplies a no-argument callback that hands the caller's text, last-saved state, and undo and
 * redo stacks to smartWrap, with "**" on both sides.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class BoldAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        // The last argument is the label string passed along with the "**" markers.
        smartWrap(textFieldValue, lastSavedState, undoStack, redoStack, "**", "**", "加粗文字")
    }
}
