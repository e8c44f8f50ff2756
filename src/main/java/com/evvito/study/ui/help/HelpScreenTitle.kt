/*
 * Holds the help title as one stored composable lambda; callers render it by invoking
 * HelpScreenTitle.content() inside a composition.
 */
package com.evvito.study.ui.help

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object HelpScreenTitle {
    /**
     * Bold title text held as a single shared lambda in this object.
     */
    val content: @Composable () -> Unit = {
        Text("使用帮助", fontWeight = FontWeight.Bold)
    }
}
