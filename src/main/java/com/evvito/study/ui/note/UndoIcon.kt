/*
 * Draws the undo icon, whose tint shows whether undo is available, and recomposes when undoStack
 * changes.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * undo 按钮图标 Composable
 */
internal class UndoIcon(
    private val undoStack: MutableState<List<EditorState>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Unlike redo, one entry is not enough. A stack holding a single state shows at 30% alpha,
        // and only two or more entries give full onSurface colour.
        Icon(
            Icons.AutoMirrored.Filled.Undo,
            contentDescription = "撤销",
            tint = if (undoStack.value.size > 1) MaterialTheme.colorScheme.onSurface
                   else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}
