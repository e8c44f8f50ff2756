package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 帮助页面 - 导入方式介绍
 */
val HelpImportMethodsSection: @Composable ColumnScope.() -> Unit = {
    HelpText("App支持多种题库导入方式：")

    ImportMethodItem("1", "内置题库", "点击「加载预置题库」一键导入80道精选题目")
    ImportMethodItem("2", "在线题库", "浏览在线题库列表，选择并下载")
    ImportMethodItem("3", "文件导入", "选择手机上的JSON题库文件")
    ImportMethodItem("4", "微信导入", "从微信聊天中接收的题库文件导入")
    ImportMethodItem("5", "智能转换", "粘贴题目文本，AI自动转换为JSON格式")
    ImportMethodItem("6", "手动添加", "在App内逐题录入")
}
