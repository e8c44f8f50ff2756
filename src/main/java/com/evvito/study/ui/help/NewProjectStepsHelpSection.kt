package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** 新建项目6步流程内容 */
internal val NewProjectStepsHelpSection: @Composable ColumnScope.() -> Unit = {
    StepItem("1", "进入项目列表", "在笔记页面点击「我的项目」")
    StepItem("2", "添加项目", "点击右下角「+」按钮")
    StepItem("3", "选择方式", "新建空白项目 或 导入 ZIP")
    StepItem("4", "选择来源", "从微信/QQ 或 系统文件导入")
    StepItem("5", "选择模式", "解压导入 或 归档保存")
    StepItem("6", "等待完成", "导入完成后自动进入项目")
}
