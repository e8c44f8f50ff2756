/*
 * A back arrow button that calls the given onBack callback when tapped; the content description
 * gives accessibility services a label for the icon.
 */
package com.evvito.study.ui.quiz

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AddQuestionScreenBackIcon(private val onBack: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onBack) {
            Icon(Icons.Default.ArrowBack, contentDescription = "返回")
        }
    }
}
