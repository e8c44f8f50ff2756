/*
 * Renders the short name of the one QuestionType given at construction. The type is fixed, so the
 * label does not follow later changes to the selection.
 */
package com.evvito.study.ui.quiz

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evvito.study.domain.model.QuestionType

internal class AddQuestionScreenTypeLabel(private val type: QuestionType) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(when (type) {
            QuestionType.SINGLE -> "单选"; QuestionType.MULTI -> "多选"
            QuestionType.JUDGE -> "判断"; QuestionType.FILL -> "填空"
        })
    }
}
