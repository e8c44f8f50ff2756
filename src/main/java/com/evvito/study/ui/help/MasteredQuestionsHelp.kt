/*
 * Stores the mastered-questions help as a ColumnScope lambda. It shows an intro and four bullets
 * on arrival from the wrong-answer book, counting and re-practice, then an 8 dp gap and a tip. It
 * mirrors WrongQuestionBookHelp, which describes the opposite move.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MasteredQuestionsHelp {
    /**
     * Mastering is described as reversible: a later wrong answer moves the question back, and the
     * tip stresses that nothing is deleted.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        HelpText("已掌握页面记录答对的题目：")
            HelpText("• 从错题本答对的题目会自动移入")
            HelpText("• 记录累计答对次数和时间")
            HelpText("• 可以展开卡片重新练习巩固")
            HelpText("• 如果再次答错，会移回错题本并累计错误次数")
        Spacer(Modifier.height(8.dp))
        HelpText("💡 已掌握 ≠ 删除，题目仍可随时复习")
    }
}
