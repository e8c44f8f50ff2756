package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * One object holds both a "questions" array and a "cards" array. Answer "C" maps to the third
 * option "4"; the judge item's "B" means "错误", its second option.
 */
internal val FullJsonExampleHelp: @Composable ColumnScope.() -> Unit = {
    CodeExample(
        "完整JSON",
        """
            {
              "questions": [
                {
                  "type": "SINGLE",
                  "category": "C语言",
                  "content": "sizeof(int)在32位系统中是？",
                  "options": ["1", "2", "4", "8"],
                  "answer": "C",
                  "explanation": "32位系统int为4字节"
                },
                {
                  "type": "JUDGE",
                  "category": "C语言",
                  "content": "指针大小与所指类型有关。",
                  "options": ["正确", "错误"],
                  "answer": "B",
                  "explanation": "指针大小只与系统位数有关"
                }
              ],
              "cards": [
                {
                  "category": "C语言",
                  "title": "volatile",
                  "content": "volatile关键字的作用？",
                  "detail": "防止编译器优化，每次从内存读取"
                }
              ]
            }
        """.trimIndent()
    )
}
