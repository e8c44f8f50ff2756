/*
 * Draws the editor mode switch icon; reading the shared editorMode state makes it recompose
 * whenever the mode changes.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VerticalSplit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * mode 图标 Composable
 */
internal class ModeIcon(
    private val editorMode: MutableState<EditorMode>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            when (editorMode.value) {
                EditorMode.EDIT -> Icons.Filled.Visibility
                EditorMode.PREVIEW -> Icons.Filled.VerticalSplit
                EditorMode.SPLIT -> Icons.Filled.Edit
            },
            contentDescription = "切换模式"
        )
    }
}
