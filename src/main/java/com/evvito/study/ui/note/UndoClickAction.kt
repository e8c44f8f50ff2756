/*
 * Turns an undo click into a no-argument callback that hands the four shared editor states to the
 * package-level undo function, with undoStack first and redoStack second.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * undo 点击操作 lambda
 */
internal class UndoClickAction(
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>
) : () -> Unit {
    override fun invoke() {
        undo(undoStack, redoStack, textFieldValue, lastSavedState)
    }
}
