package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * A multi-select answer concatenates letters in option order: "ABD" marks options one, two and
 * four, leaving "全双工通信" unmarked.
 */
internal val MultiChoiceExampleHelp: @Composable ColumnScope.() -> Unit = {
    CodeExample(
        "MULTI",
        """
            {
              "type": "MULTI",
              "category": "通信协议",
              "content": "I2C通信的特点有哪些？（多选）",
              "options": [
                "支持多主机",
                "只需要两根线",
                "全双工通信",
                "有应答机制"
              ],
              "answer": "ABD",
              "explanation": "I2C是半双工通信，不是全双工"
            }
        """.trimIndent()
    )
    HelpText("• answer字段为多个字母组合：AB、ACD、ABCD等")
}
