/*
 * Shows the five import steps in order as numbered StepItem rows. Being a ColumnScope extension,
 * it stacks them only when called inside a Column, as HelpScreen's cards do.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Step numbers are plain strings, so renumber by hand when inserting or removing a step.
 */
@Composable
fun ColumnScope.FileImportStepsHelp() {
    StepItem("1", "进入我的文件", "在笔记页面点击「我的文件」")
    StepItem("2", "点击导入按钮", "点击右下角「导入文件」按钮")
    StepItem("3", "选择导入方式", "选择文件 / ZIP压缩包 / 微信")
    StepItem("4", "选择文件", "在文件管理器中选择要导入的文件")
    StepItem("5", "等待完成", "导入完成后文件出现在列表中")
}
