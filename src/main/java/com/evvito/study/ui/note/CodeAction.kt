/*
 * Supplies a no-argument callback that hands the shared text, last-saved state, and undo and redo
 * stacks to smartWrap, with a backtick on both sides.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CodeAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        // The single backtick is the Markdown inline-code marker, so the same string serves as
        // prefix and suffix.
        smartWrap(textFieldValue, lastSavedState, undoStack, redoStack, "`", "`", "代码")
    }
}
