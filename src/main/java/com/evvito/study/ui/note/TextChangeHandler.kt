/*
 * Receives each new text-field value, calls saveToUndoStack when the change looks large, and then
 * stores the new value into the shared text state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** 文本变化处理器 */
class TextChangeHandler(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        // 检查重大变化：换行数量变化或长度变化超过10
        val oldText = textFieldValue.value
        val lengthDiff = Math.abs(newValue.text.length - oldText.text.length)
        val newNewlines = newValue.text.count { it == '\n' }
        val oldNewlines = oldText.text.count { it == '\n' }

        // Pressing Enter changes the length by only 1 but adds a newline, so it still saves. A
        // same-length edit that swaps a newline for a letter also saves.
        if (lengthDiff > 10 || newNewlines != oldNewlines) {
            // This is called before the assignment below, while the state still holds the old
            // text.
            saveToUndoStack(textFieldValue, lastSavedState, undoStack, redoStack)
        }

        textFieldValue.value = newValue
    }
}
