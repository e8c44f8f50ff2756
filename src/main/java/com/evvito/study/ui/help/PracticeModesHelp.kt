/*
 * Lists the practice features as an intro and four bullets: sequential order, swiping, progress
 * display and category filtering.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Must be called inside a Column; lines render in call order.
 */
@Composable
fun ColumnScope.PracticeModesHelp() {
    // 练习模式
    HelpText("多种练习方式满足不同需求：")
    HelpText("• 顺序练习：按题目顺序依次作答")
    HelpText("• 左右滑动：快速切换上一题/下一题")
    HelpText("• 进度显示：顶部显示当前进度和总题数")
    HelpText("• 分类筛选：按知识点分类进行专项练习")
}
