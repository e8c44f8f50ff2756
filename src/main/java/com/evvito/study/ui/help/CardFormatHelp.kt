package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Inside this raw string \n stays as backslash-n, so the sample shows a JSON escape. Cards carry
 * no type, options or answer.
 */
internal val CardFormatHelp: @Composable ColumnScope.() -> Unit = {
    CodeExample(
        "卡片示例",
        """
            {
              "category": "STM32",
              "title": "GPIO模式",
              "content": "GPIO有哪些工作模式？",
              "detail": "输入：浮空、上拉、下拉、模拟\n输出：推挽、开漏\n复用：复用推挽、复用开漏"
            }
        """.trimIndent()
    )
    JsonFieldItem("category", "必填", "卡片分类")
    JsonFieldItem("title", "必填", "卡片标题")
    JsonFieldItem("content", "必填", "正面内容（问题）")
    JsonFieldItem("detail", "必填", "背面内容（答案）")
}
