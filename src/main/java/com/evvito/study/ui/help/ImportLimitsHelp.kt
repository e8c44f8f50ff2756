/*
 * Lists the import limits as fixed bullets, then after an 8 dp gap gives a tip that sends very
 * large projects to archive mode.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 导入限制帮助内容
 */
@Composable
fun ColumnScope.ImportLimitsHelp() {
    HelpText(text = "为保证应用稳定性，导入有以下限制：")
    // These limits are display text only and nothing here enforces them. Update the numbers
    // together with the real import limits.
    HelpText(text = "• 解压模式：单文件最大 50MB")
    HelpText(text = "• 解压模式：最多 2000 个文件")
    // Archive mode is listed as unlimited, which is why the closing tip steers oversized projects
    // there.
    HelpText(text = "• 归档模式：无限制")

    Spacer(modifier = Modifier.height(8.dp))
    HelpText(text = "💡 超大项目建议使用归档模式")
}
