/*
 * Composable label that shows a ready-made count string in small label type. It is coloured for a
 * primary-container background and padded 8 dp horizontally and 4 dp vertically.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ProjectDetailCountLabel(
    private val countText: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No formatting happens here, so the caller must build the whole text.
        Text(
            text = countText,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}
