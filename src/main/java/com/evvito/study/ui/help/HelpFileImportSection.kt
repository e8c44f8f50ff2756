package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 帮助页面 - 文件导入详细说明
 */
val HelpFileImportSection: @Composable ColumnScope.() -> Unit = {
    StepItem("1", "准备JSON文件", "确保题库文件为JSON格式，符合下方格式规范")
    StepItem("2", "打开刷题页面", "点击底部导航「刷题」进入刷题首页")
    StepItem("3", "点击添加按钮", "点击右下角「+」按钮打开导入菜单")
    StepItem("4", "选择导入方式", "选择「从文件导入」")
    StepItem("5", "选择文件", "在文件管理器中找到JSON文件并选择")
    StepItem("6", "确认导入", "等待导入完成，查看导入结果")
}
