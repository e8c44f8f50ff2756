/*
 * Lays out the note editor's top-bar controls in a row: undo, redo, mode toggle, share and save.
 * Each click handler is its own action object built over the same MutableState holders, so the bar
 * and the editor read and write one undo stack, redo stack, text value and saved state. Enabled
 * flags are read from those states and recomputed on every recomposition.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

internal class NoteEditorScreenTopBarActions(
    private val undoStack: MutableState<List<EditorState>>,
    private val redoStack: MutableState<List<EditorState>>,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val lastSavedState: MutableState<EditorState>,
    private val editorMode: MutableState<EditorMode>,
    private val showShareDialog: MutableState<Boolean>,
    private val viewModel: NoteViewModel,
    private val projectId: Int?,
    private val isPitfall: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val language: MutableState<String>
) {
    @Composable
    operator fun RowScope.invoke() {
        // remember keeps one UndoClickAction across recompositions. It holds the MutableState
        // objects rather than their values, so it still sees current state. Undo is enabled only
        // above one entry: a size of 1 leaves it disabled, and 2 enables it.
        IconButton(onClick = remember { UndoClickAction(undoStack, redoStack, textFieldValue, lastSavedState) }, enabled = undoStack.value.size > 1) {
            UndoIcon(undoStack)()
        }
        // Redo takes its stacks in redo-first order, the reverse of undo. It is enabled as soon as
        // the redo stack has any entry.
        IconButton(onClick = remember { RedoClickAction(redoStack, undoStack, textFieldValue, lastSavedState) }, enabled = redoStack.value.isNotEmpty()) {
            RedoIcon(redoStack)()
        }
        IconButton(onClick = remember { ToggleModeAction(editorMode) }) {
            ModeIcon(editorMode)()
        }
        // Share, like save below, stays disabled while the text is empty or only whitespace.
        IconButton(onClick = remember { ShowShareDialogAction(showShareDialog) }, enabled = textFieldValue.value.text.isNotBlank()) {
            ShareIcon(textFieldValue)()
        }
        // SaveAction is not wrapped in remember, so a new instance is built on each recomposition.
        Button(
            onClick = SaveAction(
                viewModel = viewModel,
                projectId = projectId,
                isPitfall = isPitfall,
                title = title,
                textFieldValue = textFieldValue,
                language = language
            ),
            modifier = Modifier.padding(end = 8.dp),
            enabled = textFieldValue.value.text.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            SaveButtonLabel()
        }
    }
}
