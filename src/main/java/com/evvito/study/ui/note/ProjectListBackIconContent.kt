/*
 * Implements the composable no-argument function type, so an instance can be passed straight into
 * any slot that takes @Composable () -> Unit.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Back button whose click calls onBack.
 */
internal class ProjectListBackIconContent(
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onBack) {
            // Accessibility services announce this description for the icon.
            Icon(Icons.Default.ArrowBack, contentDescription = "返回")
        }
    }
}
