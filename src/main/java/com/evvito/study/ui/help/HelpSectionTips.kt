/*
 * Shows five usage tips as plain HelpText lines; each bullet is part of the string itself, not
 * added by a list layout.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.HelpSectionTips() {
    HelpText("• 常用文件可以通过搜索快速定位")
    HelpText("• 使用类型筛选快速找到特定格式的文件")
    HelpText("• 按时间排序可以快速找到最近导入的文件")
    HelpText("• 微信收到的文件可以直接分享到本应用")
    HelpText("• 建议定期清理不需要的文件节省空间")
}
