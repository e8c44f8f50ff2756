package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** 项目详情页面内容 */
internal val ProjectDetailHelpSection: @Composable ColumnScope.() -> Unit = {
    HelpText("项目详情页面支持：")
    HelpText("• 树状目录结构，点击展开/收起")
    HelpText("• 文件夹优先排序，按名称字母排序")
    HelpText("• 显示文件大小和编程语言图标")
    HelpText("• 点击文件查看内容")
}
