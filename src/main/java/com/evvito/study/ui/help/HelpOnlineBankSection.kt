package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 帮助页面 - 在线题库说明
 */
val HelpOnlineBankSection: @Composable ColumnScope.() -> Unit = {
    HelpText("在线题库页面提供多种题库资源：")

    Spacer(modifier = Modifier.height(8.dp))

    ModeHelpItem("内置题库", "嵌入式基础题库、面试题库等，无需网络即可下载")
    ModeHelpItem("在线API", "来自 Open Trivia Database 的计算机/数学/科学题目")
    ModeHelpItem("社区题库", "即将上线的用户共享题库")

    Spacer(modifier = Modifier.height(8.dp))

    HelpText("在线API题库特点：")
    HelpText("• 每次获取都是不同的题目")
    HelpText("• 支持选择难度（简单/中等/困难）")
    HelpText("• 英文题目会自动翻译为中文")

    Spacer(modifier = Modifier.height(8.dp))

    HelpText("💡 在线题库需要网络连接")
}
