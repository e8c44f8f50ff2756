/*
 * A no-argument callback that keeps the editor text, last-saved snapshot and undo/redo stacks, and
 * hands them to insertAtLineStart with the fixed "1. " prefix on each call.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** 有序列表动作 */
class NumberedListAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        insertAtLineStart(textFieldValue, lastSavedState, undoStack, redoStack, "1. ")
    }
}
