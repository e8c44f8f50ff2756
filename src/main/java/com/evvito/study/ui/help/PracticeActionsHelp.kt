/*
 * Stores the practice-screen help as a ColumnScope lambda. It shows an intro, then four
 * ToolbarHelpItem rows that each pair a filled Material icon with an action and how to trigger it,
 * then a swipe tip. The rows run previous, next, submit, continue, so ChevronLeft goes with
 * previous and ChevronRight with next. Only the text is static; the icons come from the Material
 * icon set.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PracticeActionsHelp {
    /**
     * These strings describe the gestures: a right swipe goes to the previous question and a left
     * swipe to the next. Update them if those directions change. The 8 dp spacer sets the tip
     * apart from the list.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        HelpText("刷题页面支持以下操作：")
            ToolbarHelpItem(Icons.Filled.ChevronLeft, "上一题", "点击左侧箭头或向右滑动")
            ToolbarHelpItem(Icons.Filled.ChevronRight, "下一题", "点击右侧箭头或向左滑动")
            ToolbarHelpItem(Icons.Filled.Check, "提交答案", "选择答案后点击提交按钮")
            ToolbarHelpItem(Icons.Filled.ArrowForward, "继续下一题", "答题结束后继续练习")
        Spacer(Modifier.height(8.dp))
        HelpText("💡 左右滑动可快速切换题目，无需点击按钮")
    }
}
