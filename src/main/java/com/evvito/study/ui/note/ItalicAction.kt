/*
 * Calls smartWrap with "*" on both sides and the placeholder "斜体文字", passing along the editor
 * text, last-saved snapshot and undo/redo stacks it was built with.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** 斜体动作 */
class ItalicAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        smartWrap(textFieldValue, lastSavedState, undoStack, redoStack, "*", "*", "斜体文字")
    }
}
