/*
 * Stores the knowledge-card help as a ColumnScope lambda: an intro line, then bullets on the card
 * front, tapping to flip and swiping between cards.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object KnowledgeCardsHelp {
    /**
     * The flip and swipe gestures listed here should match the card screen.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        HelpText("知识卡片是一种快速学习的方式：")
            HelpText("• 正面显示问题或概念")
            HelpText("• 点击卡片翻转查看答案")
            HelpText("• 支持左右滑动切换卡片")
    }
}
