/*
 * The save handler sends the form's shared state to the view model as either a card or a question,
 * then leaves through onBack. Card mode ignores question type, options, answer and explanation.
 * Question mode ignores card detail.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState
import com.evvito.study.domain.model.QuestionType

internal class AddQuestionScreenSaveAction(private val viewModel: QuizViewModel, private val onBack: () -> Unit, private val isCard: MutableState<Boolean>, private val category: MutableState<String>, private val content: MutableState<String>, private val cardDetail: MutableState<String>, private val questionType: MutableState<QuestionType>, private val options: MutableState<List<String>>, private val answer: MutableState<String>, private val explanation: MutableState<String>) : () -> Unit {
    override fun invoke() {
        if (isCard.value) {
            viewModel.addCard(
                category = category.value,
                // Card title: first line of the content, at most 50 characters
                title = content.value.lines().firstOrNull()?.take(50) ?: content.value.take(50),
                content = content.value,
                detail = cardDetail.value,
            )
        } else {
            // Blank option slots are dropped, so ["A", " ", "C"] is sent as ["A", "C"], while the
            // answer is passed as typed.
            viewModel.addQuestion(
                type = questionType.value,
                category = category.value,
                content = content.value,
                options = options.value.filter { it.isNotBlank() },
                answer = answer.value,
                explanation = explanation.value,
            )
        }
        // Runs right after the add call returns, on either branch.
        onBack()
    }
}
