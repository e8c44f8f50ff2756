/*
 * Describes the file-management module as an intro line and five bullets covering opening with
 * system apps, searching and sorting, and single or batch ZIP import.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 我的文件模块帮助内容
 */
@Composable
fun ColumnScope.MyFilesHelp() {
    // Each bullet is plain text with a leading •. They are shown in the order written.
    HelpText(text = "我的文件模块用于管理办公文档：")
    HelpText(text = "• 统一管理各类办公文件")
    HelpText(text = "• 调用系统应用（WPS/Office）打开")
    HelpText(text = "• 支持搜索、筛选、排序")
    HelpText(text = "• 支持单文件导入和 ZIP 批量导入")
    HelpText(text = "• 支持从微信导入文件")
}
