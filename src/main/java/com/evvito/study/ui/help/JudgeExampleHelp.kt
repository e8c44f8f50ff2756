package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Judge questions reuse letter answers over a fixed two-item options list: "A" is the first entry,
 * "B" the second.
 */
internal val JudgeExampleHelp: @Composable ColumnScope.() -> Unit = {
    CodeExample(
        "JUDGE",
        """
            {
              "type": "JUDGE",
              "category": "嵌入式基础",
              "content": "大端模式下，高字节存储在低地址。",
              "options": ["正确", "错误"],
              "answer": "A",
              "explanation": "大端：高字节在低地址"
            }
        """.trimIndent()
    )
    HelpText("• options固定为[\"正确\", \"错误\"]")
    HelpText("• answer为\"A\"表示正确，\"B\"表示错误")
}
