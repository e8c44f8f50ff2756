/*
 * Renders the save button inside the caller's RowScope and hands all the form states to a save
 * handler. It takes the scope as an explicit parameter instead of being a function type with a
 * receiver.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evvito.study.domain.model.QuestionType

internal class AddQuestionScreenTopBarActions(private val viewModel: QuizViewModel, private val onBack: () -> Unit, private val isCard: MutableState<Boolean>, private val category: MutableState<String>, private val content: MutableState<String>, private val cardDetail: MutableState<String>, private val questionType: MutableState<QuestionType>, private val options: MutableState<List<String>>, private val answer: MutableState<String>, private val explanation: MutableState<String>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A new save handler is built on each composition, so it always holds the current state
        // objects.
        with(scope) {
            // Saving needs non-blank content, and questions also need a non-blank answer. For
            // example, content "x" with a blank answer is enabled in card mode only.
            TextButton(
                onClick = AddQuestionScreenSaveAction(viewModel, onBack, isCard, category, content, cardDetail, questionType, options, answer, explanation),
                enabled = content.value.isNotBlank() && (isCard.value || answer.value.isNotBlank()),
            ) { Text("保存") }
        }
    }
}
