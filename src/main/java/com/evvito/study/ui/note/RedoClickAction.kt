/*
 * Turns a redo click into a no-argument callback that hands the four shared editor states to the
 * package-level redo function. Redo receives redoStack first, the reverse of UndoClickAction's
 * order.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * redo 点击操作 lambda
 */
internal class RedoClickAction(
    private val redoStack: MutableState<List<EditorState>>,
    private val undoStack: MutableState<List<EditorState>>,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>
) : () -> Unit {
    override fun invoke() {
        redo(redoStack, undoStack, textFieldValue, lastSavedState)
    }
}
