/*
 * A click handler bound to one QuestionType; tapping it makes that type the current selection in
 * shared state.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState
import com.evvito.study.domain.model.QuestionType

internal class AddQuestionScreenSelectType(private val type: QuestionType, private val questionType: MutableState<QuestionType>) : () -> Unit {
    override fun invoke() {
        questionType.value = type
    }
}
