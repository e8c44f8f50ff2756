/*
 * Fills a project card's dropdown menu with an edit entry and a delete entry, each with a leading
 * icon. Both entries share the caller's showMenu state. Their click actions set it to false before
 * calling onEdit or onDelete, so choosing either entry also closes the menu.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Used as the menu's column content, so invoke runs inside the menu's ColumnScope. The scope is
 * passed in but not read.
 */
internal class ProjectCardDropdownMenuContent(
  private val onEdit: () -> Unit,
  private val onDelete: () -> Unit,
  private val showMenu: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(columnScope: ColumnScope) {
    // Edit entry; its click handler is remembered until onEdit changes, which keeps the item's
    // onClick stable.
    val editAction = remember(onEdit) { ProjectCardEditMenuAction(onEdit, showMenu) }
    // The icon has a null contentDescription, so accessibility services rely on the text label.
    DropdownMenuItem(
      text = { Text("编辑") },
      onClick = editAction,
      leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) }
    )
    // Delete entry; its click handler is remembered until onDelete changes
    val deleteAction = remember(onDelete) { ProjectCardDeleteMenuAction(onDelete, showMenu) }
    // Same layout as the edit entry; only the label, icon and remembered action differ.
    DropdownMenuItem(
      text = { Text("删除") },
      onClick = deleteAction,
      leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) }
    )
  }
}
