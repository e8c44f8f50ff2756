package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 多编码支持内容 */
internal val EncodingHelpSection: @Composable ColumnScope.() -> Unit = {
    HelpText("导入时自动检测文件编码：")
    HelpText("• UTF-8（推荐）")
    HelpText("• GBK（中文 Windows 常见）")
    HelpText("• UTF-16 LE/BE")
    HelpText("• Windows-1252")
    Spacer(Modifier.height(8.dp))
    HelpText("💡 如果中文显示乱码，可能是原文件编码异常")
}
