/*
 * Composable back button for the top bar that draws an arrow icon and calls onBack when tapped.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class ProjectDetailBackButton(
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onBack) {
            // The content description gives screen readers a label for the icon.
            Icon(Icons.Default.ArrowBack, contentDescription = "返回")
        }
    }
}
