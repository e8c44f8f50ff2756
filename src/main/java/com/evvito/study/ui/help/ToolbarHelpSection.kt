package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.DataObject
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.FormatListBulleted
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.FormatQuote
import androidx.compose.material.icons.filled.FormatStrikethrough
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.HorizontalRule
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.material.icons.filled.Title
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 工具栏帮助内容 */
internal val ToolbarHelpSection: @Composable ColumnScope.() -> Unit = {
    HelpText("点击工具栏按钮可快速插入 Markdown 格式：")
    Spacer(Modifier.height(8.dp))
    ToolbarHelpItem(Icons.Filled.Title, "标题", "点击展开选择 H1/H2/H3 三级标题")
    ToolbarHelpItem(Icons.Filled.FormatBold, "加粗", "将选中文字加粗，实时显示为粗体")
    ToolbarHelpItem(Icons.Filled.FormatItalic, "斜体", "将选中文字变为斜体，实时显示为斜体")
    ToolbarHelpItem(Icons.Filled.FormatStrikethrough, "删除线", "为选中文字添加删除线效果")
    ToolbarHelpItem(Icons.Filled.FormatListBulleted, "无序列表", "在行首添加 - 创建列表项")
    ToolbarHelpItem(Icons.Filled.FormatListNumbered, "有序列表", "在行首添加 1. 创建编号列表")
    ToolbarHelpItem(Icons.Filled.CheckBox, "任务列表", "创建可勾选的任务列表 - [ ]")
    ToolbarHelpItem(Icons.Filled.Code, "行内代码", "单行代码片段，显示为等宽字体高亮")
    ToolbarHelpItem(Icons.Filled.DataObject, "代码块", "多行代码块，支持选择语言进行语法高亮")
    ToolbarHelpItem(Icons.Filled.FormatQuote, "引用", "创建引用段落，显示为绿色")
    ToolbarHelpItem(Icons.Filled.Link, "链接", "弹出对话框输入链接文字和URL")
    ToolbarHelpItem(Icons.Filled.Image, "图片", "弹出对话框输入图片描述和URL")
    ToolbarHelpItem(Icons.Filled.TableChart, "表格", "快速插入 Markdown 表格模板")
    ToolbarHelpItem(Icons.Filled.HorizontalRule, "分割线", "插入水平分割线 ---")
    ToolbarHelpItem(Icons.Filled.Description, "模板", "选择预设模板快速开始写作")
    ToolbarHelpItem(Icons.Filled.HelpOutline, "帮助", "查看编辑器使用帮助")
}
