package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 帮助页面 - JSON格式规范说明
 */
val HelpJsonStructureSection: @Composable ColumnScope.() -> Unit = {
    HelpText("题库文件必须是有效的JSON格式，包含以下结构：")

    CodeExample("基本结构", """
        {
          "questions": [...],  // 题目数组（必需）
          "cards": [...]       // 知识卡片数组（可选）
        }
    """.trimIndent())
}
