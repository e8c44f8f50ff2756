/*
 * Lists the project toolbar actions as four ToolbarHelpItem rows in the order edit, delete,
 * unpack, export. Each row is a filled Material icon, a title and a description. Named arguments
 * are used throughout, so each call reads as icon, title, description.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Unarchive
import androidx.compose.runtime.Composable

/**
 * 项目操作帮助内容
 */
@Composable
fun ColumnScope.ProjectActionsHelp() {
    // 工具栏图标说明
    ToolbarHelpItem(
        icon = Icons.Filled.Edit,
        title = "编辑",
        description = "修改项目名称和描述"
    )
    // The description states that deleting removes the project together with all its files.
    ToolbarHelpItem(
        icon = Icons.Filled.Delete,
        title = "删除",
        description = "删除项目及所有文件"
    )
    // The description limits this action to archive mode, but the item is always listed here.
    ToolbarHelpItem(
        icon = Icons.Filled.Unarchive,
        title = "解压",
        description = "将归档项目解压到本地（仅归档模式）"
    )
    // Titled export but shown with the Share icon. The ZIP format named here must match what
    // export actually produces.
    ToolbarHelpItem(
        icon = Icons.Filled.Share,
        title = "导出",
        description = "将项目导出为 ZIP 文件分享"
    )
}
