package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Lists one question's fields as display text only; nothing here validates input. Key order
 * matches the samples.
 */
internal val QuestionFieldsHelp: @Composable ColumnScope.() -> Unit = {
    HelpText("每道题目包含以下字段：")
    JsonFieldItem("type", "必填", "题目类型：SINGLE/MULTI/JUDGE")
    JsonFieldItem("category", "必填", "分类名称，如\"STM32基础\"")
    JsonFieldItem("content", "必填", "题目内容")
    JsonFieldItem("options", "必填", "选项数组，2-6个选项")
    JsonFieldItem("answer", "必填", "正确答案，如\"A\"或\"ABD\"")
    JsonFieldItem("explanation", "可选", "答案解析说明")
}
