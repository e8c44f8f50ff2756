/*
 * Supplies the back-arrow icon used as HelpScreen's navigation button content. Because it is
 * stored as a lambda value, it can be passed straight to IconButton's content parameter.
 */
package com.evvito.study.ui.help

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object HelpBackIcon {
    /**
     * The AutoMirrored icon flips in right-to-left layouts; the description is what screen readers
     * announce.
     */
    val content: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}
