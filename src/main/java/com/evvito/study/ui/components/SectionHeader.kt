/*
 * Lays out a bold title and caller-supplied actions in one full-width row. The title's weight(1f)
 * gives it all the width the actions leave, so the actions end up at the right edge. The actions
 * run with a RowScope receiver, and the default empty lambda leaves the title alone in the row.
 */
package com.evvito.study.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/** 分区标题，右侧放 [actions] */
@Composable
fun SectionHeader(
    title: String,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        actions()
    }
}
