/*
 * Shows one full-width action button under a quiz question: Submit before the result is shown, and
 * Next after it. Submit grades the current selection, sets showResult, and reports the outcome to
 * the view model. Next only moves currentIndex forward. The state holders are shared with the
 * screen and with the SelectSingleAnswer and ToggleAnswer callbacks, which stop changing the
 * selection once showResult is true.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.ui.theme.GradientColors
import com.evvito.study.util.QuizUtils

@Composable
fun QuizActionButtons(
    currentIndex: MutableIntState,
    questions: State<List<Question>>,
    showResult: MutableState<Boolean>,
    question: Question,
    viewModel: QuizViewModel,
    selectedAnswers: MutableState<Set<String>>,
    selectedAnswer: MutableState<String?>,
    canSubmit: State<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // showResult decides which button appears, and the caller's canSubmit state decides
        // whether Submit is enabled.
        if (!showResult.value) {
            // showResult is set first, which swaps this button for Next and freezes the selection.
            // recordAnswer is always called, and then exactly one of the correct or wrong records
            // is added.
            Button(
                onClick = {
                    showResult.value = true
                    val isCorrect = when (question.type) {
                        // Multi-choice questions are graded from the selectedAnswers set. Every
                        // other type compares the single selectedAnswer with question.answer
                        // directly.
                        QuestionType.MULTI -> QuizUtils.isMultiAnswerCorrect(selectedAnswers.value, question.answer)
                        else -> selectedAnswer.value == question.answer
                    }
                    val answerStr = when (question.type) {
                        // The stored answer string joins multi picks in sorted order, so a
                        // selection of {C, A} becomes "A,C". A missing single pick becomes an
                        // empty string.
                        QuestionType.MULTI -> selectedAnswers.value.sorted().joinToString(",")
                        else -> selectedAnswer.value ?: ""
                    }
                    viewModel.recordAnswer(question.id, isCorrect)
                    if (isCorrect) viewModel.addCorrectRecord(question.id) else viewModel.addWrongRecord(question.id, answerStr)
                },
                modifier = Modifier.weight(1f).height(50.dp),
                enabled = canSubmit.value,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = GradientColors.quizGradientStart)
            ) { Text("提交答案", fontWeight = FontWeight.Medium) }
        } else {
            // Next is enabled only while a later question exists, so with 5 questions it is
            // disabled at index 4. onClick repeats the same bound check and changes only
            // currentIndex.
            Button(
                onClick = { if (currentIndex.intValue < questions.value.size - 1) currentIndex.intValue++ },
                modifier = Modifier.weight(1f).height(50.dp),
                enabled = currentIndex.intValue < questions.value.size - 1,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = GradientColors.quizGradientStart)
            ) { Text("下一题", fontWeight = FontWeight.Medium) }
        }
    }
}
