/*
 * Lists the note editor's five top-bar buttons under an intro line, each as a ToolbarHelpItem with
 * an icon, a name and a description. As a ColumnScope extension, it must be called from a column
 * body, such as the help card in HelpScreen. The rows appear in call order.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Redo
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable

/**
 * 编辑器工具栏帮助内容
 */
@Composable
fun ColumnScope.EditorTopBarHelp() {
    HelpText(text = "顶部操作栏提供以下功能：")

    // 工具栏图标说明
    ToolbarHelpItem(
        icon = Icons.Filled.Undo,
        title = "撤销",
        description = "撤销上一步操作（最多保存50步历史）"
    )
    // The 50-step history limit in the undo description is text only. Change it together with the
    // editor's real undo depth.
    ToolbarHelpItem(
        icon = Icons.Filled.Redo,
        title = "重做",
        description = "恢复被撤销的操作"
    )
    // The three modes are only named in this string. Nothing here reads the editor's actual modes.
    ToolbarHelpItem(
        icon = Icons.Filled.Visibility,
        title = "切换模式",
        description = "在编辑/预览/分屏三种模式间切换"
    )
    // Must match the two share modes described in the share-note help: plain text, or an exported
    // .md file.
    ToolbarHelpItem(
        icon = Icons.Filled.Share,
        title = "分享",
        description = "将笔记分享为文本或 .md 文件"
    )
    ToolbarHelpItem(
        icon = Icons.Filled.Save,
        title = "保存",
        description = "保存笔记到本地数据库"
    )
}
