package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** 代码查看内容 */
internal val CodeViewHelpSection: @Composable ColumnScope.() -> Unit = {
    HelpText("代码查看页面功能：")
    HelpText("• 自动语法高亮（20+种语言）")
    HelpText("• 显示行号便于定位")
    HelpText("• 支持水平滚动查看长代码")
    HelpText("• 可转为笔记保存")
    HelpText("• 可分享文件内容")
}
