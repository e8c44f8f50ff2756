/*
 * Stores each new text-field value into the shared text state, first calling saveToUndoStack when
 * the length differs from the current text by more than ten characters.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** 简化文本变化处理器（不计数换行） */
class SimpleTextChangeHandler(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        // 简化：仅检查长度变化
        val lengthDiff = Math.abs(newValue.text.length - textFieldValue.value.text.length)
        // The comparison is strict, so an 11-character paste triggers a save and a 10-character
        // one does not.
        if (lengthDiff > 10) {
            // This runs while textFieldValue still holds the old text.
            saveToUndoStack(textFieldValue, lastSavedState, undoStack, redoStack)
        }
        textFieldValue.value = newValue
    }
}
