/*
 * Adds the editing-mode help to the caller's Column, which the ColumnScope receiver requires: an
 * intro line, an 8 dp gap, then one ModeHelpItem per mode, each with a title and description.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.HelpSectionModes() {
    HelpText("点击眼睛图标可在三种模式间循环切换：")
    // Separates the intro sentence from the three mode entries below it.
    Spacer(Modifier.height(8.dp))
    ModeHelpItem("编辑模式", "VS Code 风格编辑器，实时 Markdown 语法高亮，显示行号")
    ModeHelpItem("预览模式", "查看完整的 Markdown 渲染效果，支持代码块语法高亮")
    ModeHelpItem("分屏模式", "左侧编辑，右侧实时预览，边写边看效果")
}
