/*
 * Shows the answer area for practising a recorded question again, in one of two phases chosen by
 * showResult. The caller holds all answer state: single choice, judge and fill answers come back
 * through onSelectAnswer as selectedAnswer, and multi-choice taps come back through
 * onToggleMultiAnswer as selectedAnswers. While answering, a submit button calls onSubmit once an
 * answer exists. When showResult is true, the options receive the correct answer, input stops
 * changing the answer, and a result card appears. A wrong result also shows a retry button that
 * calls onRetry.
 */
package com.evvito.study.ui.quiz

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evvito.study.domain.model.CorrectRecord
import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.ui.theme.correctGreen
import com.evvito.study.ui.theme.wrongRed
import com.evvito.study.util.QuizUtils

/**
 * 再次练习时的作答区域：复用 CorrectBook 现有的选项/结果组件
 */
@Composable
internal fun AnimatedVisibilityScope.CorrectRecordPracticeContent(
    question: Question?,
    /** 单选/判断/填空：当前选项 key 或填空文本 */
    selectedAnswer: String?,
    showResult: Boolean,
    onSelectAnswer: (String) -> Unit,
    /** 多选：当前已选项集合 */
    selectedAnswers: Set<String>,
    onToggleMultiAnswer: (String) -> Unit,
    /** 结果卡片展示的错误次数为 previousWrongCount + 1 */
    record: CorrectRecord,
    onRetry: () -> Unit,
    onSubmit: () -> Unit
) {
    // With no question nothing is drawn at all, not even the divider or the buttons.
    if (question == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )

        when (question.type) {
            QuestionType.SINGLE, QuestionType.JUDGE -> {
                // The correct answer is passed only in the result phase, so the options get null
                // while the user is answering. The remembered wrapper ignores taps once showResult
                // is true and is rebuilt when showResult or the callback changes.
                CorrectBookSingleChoiceOptions(
                    options = question.options,
                    selectedKey = selectedAnswer,
                    correctAnswer = if (showResult) question.answer else null,
                    onSelect = remember(showResult, onSelectAnswer) {
                        { key: String -> if (!showResult) onSelectAnswer(key) }
                    }
                )
            }

            QuestionType.MULTI -> {
                // This uses the same gating as single choice, but each tap toggles one key in
                // selectedAnswers instead of replacing the answer.
                CorrectBookMultiChoiceOptions(
                    options = question.options,
                    selectedKeys = selectedAnswers,
                    correctAnswer = if (showResult) question.answer else null,
                    onToggle = remember(showResult, onToggleMultiAnswer) {
                        { key: String -> if (!showResult) onToggleMultiAnswer(key) }
                    }
                )
            }

            QuestionType.FILL -> {
                // A null answer is shown as empty text. Edits are not checked against showResult
                // here; in the result phase the field is disabled instead.
                OutlinedTextField(
                    value = selectedAnswer ?: "",
                    onValueChange = remember(onSelectAnswer) {
                        { text: String -> onSelectAnswer(text) }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !showResult,
                    label = { Text("请输入答案") },
                    shape = RoundedCornerShape(12.dp)
                )
            }

            else -> {}
        }

        Spacer(modifier = Modifier.height(16.dp))

        if (showResult) {
            // Multi choice checks the selected key set against the answer string through
            // QuizUtils. Every other type needs an exact, case-sensitive string match, so a fill
            // answer of "A " against "A" counts as wrong.
            val isCorrect = when (question.type) {
                // 多选交给 QuizUtils 比对
                QuestionType.MULTI -> QuizUtils.isMultiAnswerCorrect(selectedAnswers, question.answer)
                // 单选/判断/填空使用精确比对
                else -> selectedAnswer == question.answer
            }
            // The count includes the current attempt whether it was right or wrong, so a
            // previousWrongCount of 2 shows 3.
            CorrectBookResultCard(
                isCorrect = isCorrect,
                answer = question.answer,
                explanation = question.explanation,
                wrongCount = record.previousWrongCount + 1
            )

            Spacer(modifier = Modifier.height(12.dp))

            // A correct answer leaves only the result card, with no retry button.
            if (!isCorrect) {
                Button(
                    onClick = onRetry,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = wrongRed)
                ) {
                    Text("再试一次")
                }
            }
        } else {
            // An empty string counts the same as null, so typing text and then clearing it
            // disables submit again. For multi choice, submit stays disabled until at least one
            // key is selected.
            val canSubmit = when (question.type) {
                QuestionType.MULTI -> selectedAnswers.isNotEmpty()
                else -> !selectedAnswer.isNullOrEmpty()
            }
            // Types outside the four handled above show no input, so for them submit depends only
            // on selectedAnswer.
            Button(
                onClick = onSubmit,
                modifier = Modifier.fillMaxWidth(),
                enabled = canSubmit,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = correctGreen)
            ) {
                Text("提交答案")
            }
        }
    }
}
