/*
 * Renders a small colored text tag that names a question's type, taking both the label text and
 * its ARGB color from the type.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType

/**
 * 题型标签
 */
@Composable
fun QuestionTypeLabel(question: Question) {
    // This when has no else branch, so a new QuestionType value must get a branch here and in the
    // color mapping below or the code will not compile.
    val label = when (question.type) {
        QuestionType.SINGLE -> "单选题"
        QuestionType.MULTI -> "多选题"
        QuestionType.JUDGE -> "判断题"
        QuestionType.FILL -> "填空题"
    }
    val color = when (question.type) {
        QuestionType.SINGLE -> Color(0xFF2196F3)
        QuestionType.MULTI -> Color(0xFF9C27B0)
        QuestionType.JUDGE -> Color(0xFF4CAF50)
        QuestionType.FILL -> Color(0xFFFF9800)
    }
    Text(
        text = label,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        color = color,
        style = MaterialTheme.typography.labelMedium
    )
}
