/*
 * Renders the question-bank import guide inside a Column. It shows an intro line, then a JSON
 * sample holding both a questions array and a cards array, then the accepted type codes.
 * Everything is static text passed to HelpText and CodeExample, so changing the format means
 * editing these strings by hand.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 题库导入
 */
@Composable
fun ColumnScope.ImportFormatHelp() {
        HelpText("支持导入 JSON 格式的题库文件：")
        
        // trimIndent drops the blank edge lines; the JSON starts at column zero, so its nesting is
        // kept.
        CodeExample(
            title = "题库格式",
            code = """
{
  "questions": [
    {
      "type": "SINGLE",
      "category": "分类",
      "content": "题目内容",
      "options": ["A", "B", "C", "D"],
      "answer": "A",
      "explanation": "解析"
    }
  ],
  "cards": [
    {
      "category": "分类",
      "title": "标题",
      "content": "内容"
    }
  ]
}
            """.trimIndent()
        )
        
        // The 8 dp gap separates the sample block from the type list.
        Spacer(modifier = Modifier.height(8.dp))
        
        // Keep these type names in step with the "type" value in the sample above.
        HelpText("题目类型说明：")
        HelpText("• SINGLE - 单选题")
        HelpText("• MULTI - 多选题")
        HelpText("• JUDGE - 判断题")
        HelpText("• FILL - 填空题")
}
