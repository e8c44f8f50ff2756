/*
 * Shows an intro line, an 8 dp gap, then nine SyntaxHighlightItem rows, each pairing a Markdown
 * sample with a style description and its preview color.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.SyntaxHighlightHelp() {
        HelpText("在编辑模式下，以下语法会实时显示样式：")
        
        Spacer(modifier = Modifier.height(8.dp))
        
        SyntaxHighlightItem("**加粗**", "白色粗体", Color.White)
        // Color(Long) reads the literal as ARGB, so the leading FF makes each custom swatch fully
        // opaque, like Color.White above.
        SyntaxHighlightItem("*斜体*", "橙色斜体", Color(0xFFCE9178))
        SyntaxHighlightItem("~~删除线~~", "灰色删除线", Color(0xFF808080))
        SyntaxHighlightItem("`代码`", "青色等宽字体", Color(0xFF4EC9B0))
        SyntaxHighlightItem("```代码块```", "黄色等宽字体", Color(0xFFDCDCAA))
        // Headings share this color value with the list markers below.
        SyntaxHighlightItem("# 标题", "蓝色加粗放大", Color(0xFF569CD6))
        SyntaxHighlightItem("> 引用", "绿色文字", Color(0xFF6A9955))
        SyntaxHighlightItem("[链接](url)", "蓝色下划线", Color(0xFF4FC1FF))
        SyntaxHighlightItem("- 列表", "蓝色符号", Color(0xFF569CD6))
}
