/*
 * Stores the question-bank FAQ as a ColumnScope lambda of four FAQItem calls, covering failed
 * imports, recommended size, sharing and duplicate handling. The import-failure steps refer back
 * to matching answer letters against options.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object QuestionBankFaqHelp {
    /**
     * Each call takes a question then its answer; the first answer uses \n to put its three
     * numbered steps on separate lines.
     */
    val content: @Composable ColumnScope.() -> Unit = {
            FAQItem(
                "导入失败怎么办？",
                "1. 用JSON校验工具检查格式\n2. 确保所有必填字段都有值\n3. 检查answer是否与options对应"
            )
            FAQItem("支持多少道题？", "单个文件建议不超过500题，可多次导入")
            FAQItem("如何分享题库？", "将JSON文件通过微信、QQ发送给他人，对方用本App打开即可")
            FAQItem("题目会重复吗？", "系统会根据题目内容去重，相同题目不会重复导入")
        }
}
