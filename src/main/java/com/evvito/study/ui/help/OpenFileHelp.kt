/*
 * Explains what tapping a file card does. Three bullets map file kinds to the kind of app that
 * opens them, and two tips follow for when a file cannot be opened.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The spacer separates the per-type list from the troubleshooting tips below.
 */
@Composable
fun ColumnScope.OpenFileHelp() {
    HelpText("点击文件卡片会调用系统应用打开文件：")
    HelpText("• PDF 文件：调用 PDF 阅读器")
    HelpText("• Word/Excel/PPT：调用 WPS 或 Office")
    HelpText("• 文本文件：调用文本编辑器")

    Spacer(modifier = Modifier.height(8.dp))

    // Tips are marked with an emoji prefix, matching ProjectsVsFilesHelp.
    HelpText("💡 如果提示「无法打开」，请安装对应的办公软件")
    HelpText("💡 推荐安装：WPS Office（免费，支持所有格式）")
}
