/*
 * Describes the frame-parse page as an intro line plus five numbered steps. invoke is a
 * ColumnScope member extension, so HelpScreen calls it through with(FrameParseHelp) { invoke() }.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object FrameParseHelp {
    @Composable
    fun ColumnScope.invoke() {
        HelpText("在帧解析页面可以解析任意数据：")
        // Step numbers are literal strings; adding or removing a step means renumbering the rest
        // by hand.
        StepItem("1", "输入数据", "在输入框中输入十六进制数据（空格分隔）")
        StepItem("2", "查看格式", "顶部彩色卡片显示输入格式说明")
        StepItem("3", "快速示例", "点击示例按钮快速填入常用数据")
        StepItem("4", "解析动画", "点击「解析并播放动画」查看时序图")
        StepItem("5", "查看结果", "解析完成后显示详细的字段分析")
    }
}
