/*
 * Stores the import-mode help as a ColumnScope lambda. It shows two ModeHelpItem entries, unpack
 * and archive, each with a usage line, and a closing tip that archive mode still allows browsing
 * and later unpacking. ImportLimitsHelp and ZipProjectImportHelp name the same two modes.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ProjectImportModesHelp {
    /**
     * Each mode entry is followed by a line indented with two spaces saying when to use it; 8.dp
     * spacers separate the two modes and the closing tip.
     */
    val content: @Composable ColumnScope.() -> Unit = {
            ModeHelpItem("解压导入", "将 ZIP 解压到本地存储，可浏览和编辑所有文件")
            HelpText("  适合：需要经常查看和修改的项目")
            Spacer(Modifier.height(8.dp))
            ModeHelpItem("归档保存", "直接保存 ZIP 文件不解压，节省空间")
            HelpText("  适合：大型项目、仅需偶尔查看的项目")
            Spacer(Modifier.height(8.dp))
            HelpText("💡 归档模式下也可以浏览文件，随时可以解压")
        }
}
