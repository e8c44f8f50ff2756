/*
 * Calls QuestionTypeItem once for each of four question types: single choice, multiple choice,
 * true/false and fill-in-the-blank, each with a short description.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * As a ColumnScope extension, this can only be called from inside a column's content.
 */
@Composable
fun ColumnScope.QuestionTypeItems() {
    // 题型列表
    QuestionTypeItem(
        "单选题",
        "从多个选项中选择一个正确答案"
    )
    QuestionTypeItem(
        "多选题",
        "从多个选项中选择所有正确答案"
    )
    QuestionTypeItem(
        "判断题",
        "判断题目描述的正误"
    )
    QuestionTypeItem(
        "填空题",
        "在空白处填入正确答案"
    )
}
