/*
 * Tests the markdown editor's actions directly on Compose state holders, with no UI. Each Editor
 * bundles the four states every action takes: the current text value, the last snapshot, the undo
 * stack and the redo stack. Actions run when invoked with (). The tests then read the states back.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Test

/** The editor's text rules: wrapping, line-start insert, undo and redo. */
class MarkdownEditingTest {
    /**
     * The undo stack starts holding the opened text, which serves as the bottom entry undo never
     * goes below.
     */
    private fun editor(text: String, selection: TextRange): Editor {
        val state = EditorState(text, selection)
        return Editor(mutableStateOf(TextFieldValue(text, selection)), mutableStateOf(state), mutableStateOf(listOf(state)), mutableStateOf(emptyList()))
    }

    private class Editor(
        val value: androidx.compose.runtime.MutableState<TextFieldValue>,
        val last: androidx.compose.runtime.MutableState<EditorState>,
        val undo: androidx.compose.runtime.MutableState<List<EditorState>>,
        val redo: androidx.compose.runtime.MutableState<List<EditorState>>
    )

    @Test
    fun wrapSelectsThePlaceholderOrWrapsTheSelection() {
        val e = editor("ab", TextRange(1))
        /**
         * With no selection, bold inserts a placeholder between ** markers and selects it. The
         * cursor at 1 plus the two markers puts the start at 3, and the four placeholder
         * characters end it at 7.
         */
        BoldAction(e.value, e.last, e.undo, e.redo)()
        assertEquals("a**加粗文字**b", e.value.value.text)
        assertEquals(TextRange(3, 7), e.value.value.selection)

        // A backwards selection wraps the same text; the cursor lands after the closing marker.
        val s = editor("one two", TextRange(7, 4))
        /**
         * TextRange(7, 4) runs backwards but still covers "two". The cursor ends at 9, the full
         * length of "one `two`".
         */
        CodeAction(s.value, s.last, s.undo, s.redo)()
        assertEquals("one `two`", s.value.value.text)
        assertEquals(TextRange(9), s.value.value.selection)
    }

    @Test
    fun lineStartInsertGoesToTheCursorsLine() {
        // Offset 9 falls inside "second", which starts at offset 6 after "first\n".
        val e = editor("first\nsecond", TextRange(9))
        Heading2Action(e.value, e.last, e.undo, e.redo)()
        assertEquals("first\n## second", e.value.value.text)
        // The cursor moves by the three inserted characters, from 9 to 12.
        assertEquals(TextRange(12), e.value.value.selection)
        TaskListAction(e.value, e.last, e.undo, e.redo)()
        // The task marker is inserted at the line start, ahead of the heading marker already
        // there.
        assertEquals("first\n- [ ] ## second", e.value.value.text)
    }

    @Test
    fun undoAndRedoWalkBackAndForthInOrder() {
        val e = editor("x", TextRange(1))
        BoldAction(e.value, e.last, e.undo, e.redo)()
        val bold = e.value.value.text
        DividerAction(e.value, e.last, e.undo, e.redo)()
        val both = e.value.value.text
        // The opened text plus one snapshot for each of the two actions gives 3 entries.
        assertEquals(3, e.undo.value.size)

        // Undo takes the undo stack first and the redo stack second, the reverse of the edit
        // actions' order.
        UndoClickAction(e.undo, e.redo, e.value, e.last)()
        assertEquals(bold, e.value.value.text)
        UndoClickAction(e.undo, e.redo, e.value, e.last)()
        assertEquals("x", e.value.value.text)
        // The bottom entry is the opened text: a further undo changes nothing.
        UndoClickAction(e.undo, e.redo, e.value, e.last)()
        assertEquals("x", e.value.value.text)

        // Redo takes the redo stack first.
        RedoClickAction(e.redo, e.undo, e.value, e.last)()
        assertEquals(bold, e.value.value.text)
        RedoClickAction(e.redo, e.undo, e.value, e.last)()
        assertEquals(both, e.value.value.text)
        // After both steps are redone, nothing is left to redo.
        assertEquals(emptyList<EditorState>(), e.redo.value)

        // A new edit after an undo drops what could be redone.
        UndoClickAction(e.undo, e.redo, e.value, e.last)()
        QuoteAction(e.value, e.last, e.undo, e.redo)()
        assertEquals(emptyList<EditorState>(), e.redo.value)
    }

    @Test
    fun typingSnapshotsOnlyNewlinesAndLargeChanges() {
        val e = editor("a", TextRange(1))
        val type = TextChangeHandler(e.value, e.last, e.undo, e.redo)
        // Typing one ordinary character adds no snapshot.
        type(TextFieldValue("ab", TextRange(2)))
        assertEquals(1, e.undo.value.size)
        type(TextFieldValue("ab\n", TextRange(3)))
        // A typed newline pushes the text before it, "ab", as a new snapshot.
        assertEquals("ab", e.undo.value.last().content)
    }
}
