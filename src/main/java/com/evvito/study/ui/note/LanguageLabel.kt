package com.evvito.study.ui.note

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Language label in the edit dialog (in CodeSnippetScreen): Text(text = lang.uppercase())
 */
internal class LanguageLabel(
    private val lang: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // uppercase() is locale-independent and affects only the display. The stored lang keeps
        // its case.
        Text(text = lang.uppercase())
    }
}
