/*
 * Builds the share and delete entries of a note card's dropdown menu; each entry closes the menu
 * through the caller-owned state before running its callback.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * As a ColumnScope extension, it must be called from column-scoped content, such as a dropdown
 * menu's body.
 */
@Composable
private fun ColumnScope.ProjectNoteCardMenuItems(
    onShare: () -> Unit,
    onDelete: () -> Unit,
    showMenu: MutableState<Boolean>,
) {
    DropdownMenuItem(
        text = { Text("分享导出", style = TextStyle(Color.Black)) },
        onClick = { showMenu.value = false; onShare() },
        leadingIcon = { Icon(Icons.Default.Share, "分享") }
    )
    // No confirmation step happens here, so a single tap calls onDelete.
    DropdownMenuItem(
        text = { Text("删除当前文档", style = TextStyle(Color.Red)) },
        onClick = { showMenu.value = false; onDelete() },
        leadingIcon = { Icon(Icons.Default.Delete, "删除", tint = Color.Red) }
    )
}
