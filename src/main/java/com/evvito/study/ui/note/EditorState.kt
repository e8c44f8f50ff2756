/*
 * Pairs the editor's text content with its selection range as one immutable value.
 */
package com.evvito.study.ui.note

import androidx.compose.ui.text.TextRange

data class EditorState(
    val content: String,
    val selection: TextRange
)
