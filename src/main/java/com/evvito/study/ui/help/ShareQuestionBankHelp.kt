/*
 * Stores the sharing invitation as a ColumnScope lambda. It shows an intro and three channel
 * bullets, then a suggested file name with its naming pattern on the next line. The .json
 * extension in the sample matches the JSON format the import help describes.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ShareQuestionBankHelp {
    /**
     * The 8.dp spacer splits the sharing channels from the naming advice. The example name follows
     * the pattern below it: topic, subtopic, then 60 as the question count.
     */
    val content: @Composable ColumnScope.() -> Unit = {
            HelpText("如果您整理了高质量的题库，欢迎分享：")
            HelpText("• 通过微信/QQ分享JSON文件")
            HelpText("• 上传到GitHub等代码托管平台")
            HelpText("• 发送到学习群组共享")
            Spacer(Modifier.height(8.dp))
            HelpText("命名建议：embedded_stm32_hal_60.json")
            HelpText("（主题_细分_题目数.json）")
        }
}
