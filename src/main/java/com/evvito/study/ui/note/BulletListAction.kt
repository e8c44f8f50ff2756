/*
 * Holds the editor's shared text, last-saved snapshot and undo/redo stacks, and on each call hands
 * all four to insertAtLineStart with the "- " prefix.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** 无序列表动作 */
class BulletListAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        insertAtLineStart(textFieldValue, lastSavedState, undoStack, redoStack, "- ")
    }
}
