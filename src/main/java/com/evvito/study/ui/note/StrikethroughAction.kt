/*
 * On each call, passes the stored editor text, last-saved snapshot and undo/redo stacks to
 * smartWrap, with "~~" on both sides and "删除线文字" as the placeholder.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** 删除线动作 */
class StrikethroughAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : () -> Unit {
    override fun invoke() {
        smartWrap(textFieldValue, lastSavedState, undoStack, redoStack, "~~", "~~", "删除线文字")
    }
}
