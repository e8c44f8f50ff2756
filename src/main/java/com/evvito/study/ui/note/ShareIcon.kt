/*
 * Draws the share icon, reading the editor text state so that its tint recomposes when the text
 * changes.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * share 图标 Composable
 */
internal class ShareIcon(
    private val textFieldValue: MutableState<TextFieldValue>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Text with at least one non-whitespace character gives full onSurface colour. Empty or
        // whitespace-only text such as "  " fades the icon to 30% alpha.
        Icon(
            Icons.Filled.Share,
            contentDescription = "分享",
            tint = if (textFieldValue.value.text.isNotBlank()) MaterialTheme.colorScheme.onSurface
                   else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}
