/*
 * Lists four data-care tips as separate HelpText lines, in fixed order, inside the caller's
 * Column.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.DataTipsHelp() {
        HelpText("• 定期备份数据，防止意外丢失")
        HelpText("• 备份文件可以复制到其他设备使用")
        HelpText("• 导入题库前请确保 JSON 格式正确")
        HelpText("• 卸载应用会删除所有数据，请提前备份")
}
