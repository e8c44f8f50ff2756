/*
 * Implements the editor's undo, redo and Markdown insertion on Compose states that the caller
 * owns: a list of EditorState snapshots for undo, another for redo, the live TextFieldValue and
 * the last snapshot taken. Every editing helper first calls saveToUndoStack with the pre-edit text
 * and then writes a new TextFieldValue with an adjusted selection, so one undo reverts one helper
 * call. undo and redo move the current text to the opposite stack and restore the top of the other
 * one, keeping lastSavedState equal to the restored snapshot.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/** 撤销栈最多保留的快照数 */
private const val MAX_UNDO = 50

/**
 * Keeps only the text and the selection; any composition range is not carried over.
 */
private fun TextFieldValue.toEditorState() = EditorState(text, selection)

/**
 * 把编辑前的文本存入撤销栈，并清空重做栈。栈底是打开编辑器时的内容，撤销不会弹出它。
 */
fun saveToUndoStack(
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>,
    undoStack: MutableState<List<EditorState>>,
    redoStack: MutableState<List<EditorState>>
) {
    val state = textFieldValue.value.toEditorState()
    // Once there are more than MAX_UNDO entries, the oldest are dropped; for example, the 51st
    // push discards the first entry.
    undoStack.value = (undoStack.value + state).takeLast(MAX_UNDO)
    // A new edit makes the older redo entries unreachable, so they are discarded.
    redoStack.value = emptyList()
    lastSavedState.value = state
}

/** 撤销：当前内容进入重做栈，恢复撤销栈顶的快照 */
fun undo(
    undoStack: MutableState<List<EditorState>>,
    redoStack: MutableState<List<EditorState>>,
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>
) {
    // One entry is the floor, so undo with only the opening snapshot does nothing. Trace: with
    // stack ["", "ab"] and text "**ab**", undo gives text "ab", stack [""] and redo ["**ab**"].
    if (undoStack.value.size <= 1) return
    val previous = undoStack.value.last()
    redoStack.value = redoStack.value + textFieldValue.value.toEditorState()
    undoStack.value = undoStack.value.dropLast(1)
    textFieldValue.value = TextFieldValue(previous.content, previous.selection)
    lastSavedState.value = previous
}

/** 重做：当前内容回到撤销栈，恢复重做栈顶的快照 */
fun redo(
    redoStack: MutableState<List<EditorState>>,
    undoStack: MutableState<List<EditorState>>,
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>
) {
    // An empty redo stack makes this a no-op; unlike saveToUndoStack, this push is not capped.
    val next = redoStack.value.lastOrNull() ?: return
    undoStack.value = undoStack.value + textFieldValue.value.toEditorState()
    redoStack.value = redoStack.value.dropLast(1)
    textFieldValue.value = TextFieldValue(next.content, next.selection)
    lastSavedState.value = next
}

/**
 * 智能包裹：有选中文字时用 [prefix]/[suffix] 包住它，光标移到结尾标记之后；
 * 未选中时插入标记和占位符 [placeholder]，并选中占位符。
 */
fun smartWrap(
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>,
    undoStack: MutableState<List<EditorState>>,
    redoStack: MutableState<List<EditorState>>,
    prefix: String,
    suffix: String,
    placeholder: String
) {
    saveToUndoStack(textFieldValue, lastSavedState, undoStack, redoStack)
    val value = textFieldValue.value
    // min and max put a backwards selection in order, so start is never greater than end.
    val start = value.selection.min
    val end = value.selection.max
    val inner = if (start == end) placeholder else value.text.substring(start, end)
    val text = value.text.substring(0, start) + prefix + inner + suffix + value.text.substring(end)
    // With "ab cd", the caret at 3, "**" as prefix and suffix and placeholder "x", the result is
    // "ab **x**cd" with "x" selected (5..6). Selecting "ab" instead gives "**ab** cd" with the
    // caret at 6.
    val selection = if (start == end) {
        TextRange(start + prefix.length, start + prefix.length + inner.length)
    } else {
        TextRange(start + prefix.length + inner.length + suffix.length)
    }
    textFieldValue.value = TextFieldValue(text, selection)
}

/** 在光标所在行的行首插入 [prefix]（标题、列表、引用），光标随文字后移 */
fun insertAtLineStart(
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>,
    undoStack: MutableState<List<EditorState>>,
    redoStack: MutableState<List<EditorState>>,
    prefix: String
) {
    saveToUndoStack(textFieldValue, lastSavedState, undoStack, redoStack)
    val value = textFieldValue.value
    // Searches back from the char before the selection start; no earlier newline, or a caret at 0,
    // yields -1 and so 0. "ab\ncd" with the caret at 4 gives lineStart 3, and only that first line
    // gets the prefix.
    val lineStart = value.text.lastIndexOf('\n', value.selection.min - 1) + 1
    val text = value.text.substring(0, lineStart) + prefix + value.text.substring(lineStart)
    // lineStart is never after the selection, so both ends shift by the prefix length, and using
    // start and end keeps the selection's direction.
    val selection = TextRange(value.selection.start + prefix.length, value.selection.end + prefix.length)
    textFieldValue.value = TextFieldValue(text, selection)
}

/** 用 [insert] 替换选中文字（未选中时插入到光标处），光标置于插入内容之后 */
fun insertAtCursor(
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>,
    undoStack: MutableState<List<EditorState>>,
    redoStack: MutableState<List<EditorState>>,
    insert: String
) {
    saveToUndoStack(textFieldValue, lastSavedState, undoStack, redoStack)
    val value = textFieldValue.value
    val start = value.selection.min
    // "hello" with 1..3 selected and insert "X" gives "hXlo" with the caret at 2.
    val text = value.text.substring(0, start) + insert + value.text.substring(value.selection.max)
    textFieldValue.value = TextFieldValue(text, TextRange(start + insert.length))
}

/** 代码块：以所选语言包住选中文字或占位符 */
fun insertCodeBlock(
    textFieldValue: MutableState<TextFieldValue>,
    lastSavedState: MutableState<EditorState>,
    undoStack: MutableState<List<EditorState>>,
    redoStack: MutableState<List<EditorState>>,
    language: String
) {
    // The leading and trailing newlines put the fences on lines of their own, which
    // MarkdownPreview needs in order to find them; an empty language gives a bare fence.
    smartWrap(textFieldValue, lastSavedState, undoStack, redoStack, "\n```$language\n", "\n```\n", "代码")
}
