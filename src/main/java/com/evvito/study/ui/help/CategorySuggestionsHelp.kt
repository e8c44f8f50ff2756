package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Suggested names shown as chips; nothing in this block limits category values to this list.
 */
internal val CategorySuggestionsHelp: @Composable ColumnScope.() -> Unit = {
    HelpText("推荐使用以下分类名称，便于筛选：")
    val categories = listOf(
        "STM32基础", "通信协议", "电路基础", "RTOS",
        "ESP32", "C语言", "传感器", "嵌入式基础"
    )
    LanguageChips(categories)
}
