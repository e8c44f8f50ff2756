/*
 * A composable held as a function object that draws a tonal button with an add icon and label;
 * clicking only sets the shared showAddDialog flag to true, and the code observing that state
 * shows the dialog.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Button that opens the add-snippet dialog (in CodeSnippetScreen).
 */
internal class AddSnippetButton(
    private val showAddDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda is remembered so recompositions reuse one instance.
        FilledTonalButton(
            onClick = remember { { showAddDialog.value = true } },
        ) {
            // The icon is decorative because the label names the action.
            Icon(Icons.Default.Add, contentDescription = null)
            Text("新建")
        }
    }
}
