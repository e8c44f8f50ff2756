package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 帮助页面 - 智能插入说明
 */
val SmartInsertHelpSection: @Composable ColumnScope.() -> Unit = {
    HelpText("工具栏按钮支持智能插入：")

    HelpText("• 未选中文字时：插入格式标记和占位符，并自动选中占位符")
    HelpText("• 已选中文字时：直接对选中文字应用格式")
    HelpText("• 链接/图片：弹出对话框，支持预览 Markdown 语法")
    HelpText("• 代码块：弹出语言选择器，选择后插入对应代码块")
}
