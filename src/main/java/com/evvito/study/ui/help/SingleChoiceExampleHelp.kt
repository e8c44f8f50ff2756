package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Answer letters index options from A, so "B" selects the second entry, "ARM Cortex-M3".
 * trimIndent strips the shared indent so the sample renders flush left.
 */
internal val SingleChoiceExampleHelp: @Composable ColumnScope.() -> Unit = {
    CodeExample(
        "SINGLE",
        """
            {
              "type": "SINGLE",
              "category": "STM32基础",
              "content": "STM32F103的内核是？",
              "options": [
                "ARM Cortex-M0",
                "ARM Cortex-M3",
                "ARM Cortex-M4",
                "ARM Cortex-M7"
              ],
              "answer": "B",
              "explanation": "STM32F103使用Cortex-M3内核"
            }
        """.trimIndent()
    )
    HelpText("• answer字段为单个字母：A、B、C、D等")
}
