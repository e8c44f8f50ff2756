/*
 * Draws the inner marker of one single-choice option: once an answer key is present it shows a
 * feedback icon, and before that it shows the option's label.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun SingleChoiceOptionContent(
    correctAnswer: String?,
    isCorrect: Boolean,
    isWrong: Boolean,
    isSelected: Boolean,
    optionLabel: String
) {
    Box(contentAlignment = Alignment.Center) {
        // Feedback mode depends only on correctAnswer being non-null; its text is never read here,
        // so the flags alone pick the icon.
        val showFeedback = correctAnswer != null
        if (showFeedback) {
            // Branch order matters: if both isCorrect and isWrong are true, the check mark wins.
            val icon = when {
                isCorrect -> Icons.Default.Check
                isWrong -> Icons.Default.Close
                else -> Icons.Default.Circle
            }
            val iconSize = when {
                // Check and cross are drawn at 18 dp in white, while options that are neither get
                // a faint 8 dp dot at 30% alpha.
                isCorrect || isWrong -> 18.dp
                else -> 8.dp
            }
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = if (isCorrect || isWrong)
                    Color.White
                else
                    MaterialTheme.colorScheme.onSurfaceVariant
                        .copy(alpha = 0.3f)
            )
        } else {
            // isSelected matters only in this branch, where it turns the label white.
            Text(
                optionLabel,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
                color = if (isSelected)
                    Color.White
                else
                    MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
