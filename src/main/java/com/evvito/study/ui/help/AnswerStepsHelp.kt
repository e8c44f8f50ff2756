/*
 * Holds the help section listing the five answer steps as numbered StepItem rows. Because content
 * is a lambda with a ColumnScope receiver, HelpScreen passes it directly as a section body and the
 * steps stack vertically.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object AnswerStepsHelp {
    /**
     * Step numbers are passed as strings, so renumber them by hand when reordering.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        StepItem("1", "阅读题目", "仔细阅读题目内容和选项")
            StepItem("2", "选择答案", "点击选项进行选择（多选题可选多个）")
            StepItem("3", "提交答案", "点击「提交」按钮确认答案")
            StepItem("4", "查看解析", "答案提交后查看正确答案和详细解析")
            StepItem("5", "下一题", "点击「下一题」继续练习")
    }
}
