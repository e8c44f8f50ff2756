/*
 * Draws the redo icon, whose tint shows whether any redo is available.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * redo 按钮图标 Composable
 */
internal class RedoIcon(
    private val redoStack: MutableState<List<EditorState>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading redoStack.value makes the icon recompose when the stack changes. One or more
        // entries give full onSurface colour, and an empty stack fades it to 30% alpha.
        Icon(
            Icons.AutoMirrored.Filled.Redo,
            contentDescription = "重做",
            tint = if (redoStack.value.isNotEmpty()) MaterialTheme.colorScheme.onSurface
                   else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}
