/*
 * Moves the shared editorMode state one step through a fixed three-mode cycle on each call.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * 切换编辑模式 lambda
 */
internal class ToggleModeAction(
    private val editorMode: MutableState<EditorMode>
) : () -> Unit {
    override fun invoke() {
        // The cycle runs EDIT → PREVIEW → SPLIT → EDIT, so three calls return to the starting
        // mode.
        val next = when (editorMode.value) {
            EditorMode.EDIT -> EditorMode.PREVIEW
            EditorMode.PREVIEW -> EditorMode.SPLIT
            EditorMode.SPLIT -> EditorMode.EDIT
        }
        editorMode.value = next
    }
}
