/*
 * Shows an example answer format for the selected question type, reading the shared state on each
 * composition so changing the type redraws the hint.
 */
package com.evvito.study.ui.quiz

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evvito.study.domain.model.QuestionType

internal class AddQuestionScreenAnswerHint(private val questionType: MutableState<QuestionType>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val type = questionType.value
        // The when has no else branch, so adding a QuestionType value breaks compilation here
        // until it gets a hint.
        Text(
            when (type) {
                QuestionType.SINGLE -> "如: A"
                QuestionType.MULTI -> "如: ABC"
                QuestionType.JUDGE -> "如: A(正确) 或 B(错误)"
                QuestionType.FILL -> "填空答案"
            },
        )
    }
}
