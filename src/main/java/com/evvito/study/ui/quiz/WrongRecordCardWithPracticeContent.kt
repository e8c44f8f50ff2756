/*
 * Draws the practice area under a wrong-answer record: an input that matches the question type,
 * then either a Submit button or, once showResult is true, a result card and possibly a Retry
 * button. The showResult flag acts as the mode switch: while it is false the caller's selection
 * callbacks are live and Submit is shown, and once it is true every input is frozen and the
 * correct answer is revealed. Correctness is recomputed on each composition from the current
 * selection, so the caller owns all answer state.
 */
package com.evvito.study.ui.quiz

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvito.study.R
import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.domain.model.WrongRecord
import com.evvito.study.ui.theme.wrongRed
import com.evvito.study.util.QuizUtils

/**
 * 练习内容区：题型选项 + 结果卡片 + 重做按钮/提交按钮
 */
@Suppress("UnusedReceiverParameter")
@Composable
internal fun AnimatedVisibilityScope.WrongRecordCardWithPracticeContent(
    question: Question?,
    selectedAnswer: String?,
    showResult: Boolean,
    onSelectAnswer: (String) -> Unit,
    selectedAnswers: Set<String>,
    onToggleMultiAnswer: (String) -> Unit,
    record: WrongRecord,
    onRetry: () -> Unit,
    onSubmit: () -> Unit
) {
        // With no question loaded, nothing is drawn at all, not even the divider.
        if (question == null) return
    // Multi-choice checking is delegated to QuizUtils with the whole set; every other type uses
    // exact string equality, so a FILL answer of "abc " does not match "abc".
    val isCorrect = when (question.type) {
        QuestionType.MULTI -> QuizUtils.isMultiAnswerCorrect(selectedAnswers, question.answer)
        else -> selectedAnswer == question.answer
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )

        // 根据题型展示不同的输入方式
        when (question.type) {
            // The correct answer is passed only after the result is shown, so options cannot
            // reveal it early; taps are swallowed in result mode rather than the options being
            // disabled.
            QuestionType.SINGLE, QuestionType.JUDGE -> {
                WrongBookSingleChoiceOptions(
                    options = question.options,
                    selectedAnswer = selectedAnswer,
                    correctAnswer = if (showResult) question.answer else null,
                    onSelect = { answer -> if (!showResult) onSelectAnswer(answer) }
                )
            }
            // Same pattern as single choice, but each tap toggles one option in the caller's set
            // instead of replacing a single answer.
            QuestionType.MULTI -> {
                WrongBookMultiChoiceOptions(
                    options = question.options,
                    selectedAnswers = selectedAnswers,
                    correctAnswer = if (showResult) question.answer else null,
                    onToggle = { answer -> if (!showResult) onToggleMultiAnswer(answer) }
                )
            }
            // A null answer is displayed as an empty field; edits are blocked in result mode
            // through enabled rather than by guarding onValueChange.
            QuestionType.FILL -> {
                OutlinedTextField(
                    value = selectedAnswer ?: "",
                    onValueChange = { onSelectAnswer(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.wrong_fill_label)) },
                    enabled = !showResult,
                    shape = RoundedCornerShape(12.dp)
                )
            }
            else -> {}
        }

        Spacer(modifier = Modifier.height(16.dp))

        // 练习结果
        if (showResult) {
            // The card gets the stored count plus one, so a record holding 2 shows 3.
            WrongBookResultCard(
                isCorrect = isCorrect,
                correctAnswer = question.answer,
                explanation = question.explanation,
                retryCount = record.retryCount,
                previousCorrectCount = record.previousCorrectCount + 1
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 答对时只显示结果，答错时显示重做按钮
            if (!isCorrect) {
                // Appears only for a wrong answer; a correct answer leaves just the result card.
                Button(
                    onClick = onRetry,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = wrongRed
                    ),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(stringResource(R.string.wrong_retry))
                }
            }
        } else {
            // 提交答案
            val canSubmit = when (question.type) {
                // Multi-choice needs at least one option toggled; every other type needs a
                // non-null, non-empty string, so a cleared fill-in field keeps Submit disabled.
                QuestionType.MULTI -> selectedAnswers.isNotEmpty()
                else -> selectedAnswer != null && selectedAnswer.isNotEmpty()
            }
            Button(
                onClick = onSubmit,
                modifier = Modifier.fillMaxWidth(),
                enabled = canSubmit,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                ),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(stringResource(R.string.quiz_submit))
            }
        }
    }
}
