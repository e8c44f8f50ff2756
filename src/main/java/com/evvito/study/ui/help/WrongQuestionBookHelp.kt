/*
 * Stores the wrong-answer book help as a ColumnScope lambda: an intro and four bullets on recorded
 * counts and times, re-practice, moving to mastered and in-place answering.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object WrongQuestionBookHelp {
    /**
     * These bullets describe wrong-answer tracking; update them if that tracking changes.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        HelpText("系统会自动记录做错的题目到错题本：")
            HelpText("• 错题会记录错误次数和最近错误时间")
            HelpText("• 可以在错题本中重新练习错题")
            HelpText("• 答对后错题会移动到「已掌握」")
            HelpText("• 展开错题卡片可直接在原位答题")
    }
}
