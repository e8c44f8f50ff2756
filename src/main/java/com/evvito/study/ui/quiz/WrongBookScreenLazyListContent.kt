/*
 * Renders the wrong-answer list, where each record becomes a card that can expand into an inline
 * practice area. One set of selection and result state is shared by all cards, so only one record
 * is practised at a time. Expanding a card clears that state first. Submitting reports the attempt
 * to the view model, then either logs a correct record and collapses the card, or logs a wrong
 * record and leaves the result on screen.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.domain.model.WrongRecord
import com.evvito.study.util.QuizUtils

/**
 * Implements the function type so an instance can be passed wherever a LazyListScope content
 * lambda is expected. Every card reads and writes the same injected states.
 */
internal class WrongBookScreenLazyListContent(
    private val wrongRecords: State<List<WrongRecord>>,
    private val questionMap: State<Map<Int, Question>>,
    private val expandedRecordId: MutableState<Int?>,
    private val selectedAnswer: MutableState<String?>,
    private val selectedAnswers: MutableState<Set<String>>,
    private val showResult: MutableState<Boolean>,
    private val viewModel: QuizViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val records = wrongRecords.value
        // Keys include wrongTime, so a record answered wrong again gets a new key and its item
        // state starts fresh instead of being reused.
        lazyListScope.items(
            count = records.size,
            key = { idx ->
                val r = records[idx]
                "${r.id}_${r.wrongTime}"
            },
            contentType = { null },
        ) { idx: Int ->
            val record = records[idx]
            // A record whose question is missing from the map still renders, but submitting only
            // sets showResult and records nothing.
            val question = questionMap.value[record.questionId]
            val isExpanded = expandedRecordId.value == record.id
            // Keyed on isExpanded and record so the lambda sees the current expansion state;
            // without the keys a stale value would toggle the wrong way.
            val onExpandClick = remember(isExpanded, record) {
                {
                    if (isExpanded) {
                        expandedRecordId.value = null
                    } else {
                        expandedRecordId.value = record.id
                        selectedAnswer.value = null
                        selectedAnswers.value = emptySet()
                        showResult.value = false
                    }
                }
            }
            // Needs no keys because it writes to shared MutableState rather than capturing
            // per-item values.
            val onSingleSelect: (String) -> Unit = remember { { selectedAnswer.value = it } }
            val onMultiToggleSelect: (String) -> Unit = remember {
                { letter ->
                    val current = selectedAnswers.value
                    // Toggle example: with {A, C}, tapping C gives {A} and tapping B gives {A, B,
                    // C}.
                    selectedAnswers.value = if (current.contains(letter)) {
                        current - letter
                    } else {
                        current + letter
                    }
                }
            }
            // Not remembered, because it captures the current question, which can change when
            // questionMap updates.
            val onSubmit: () -> Unit = {
                showResult.value = true
                question?.let { q ->
                    val isCorrect = when (q.type) {
                        QuestionType.MULTI -> QuizUtils.isMultiAnswerCorrect(
                            selectedAnswers.value,
                            q.answer,
                        )
                        else -> selectedAnswer.value == q.answer
                    }
                    // Sorting makes the stored answer independent of tap order, so {C, A} is saved
                    // as "A,C"; an empty single choice is saved as "".
                    val answerStr = when (q.type) {
                        QuestionType.MULTI -> selectedAnswers.value.sorted().joinToString(",")
                        else -> selectedAnswer.value ?: ""
                    }
                    // Record the quiz attempt first
                    viewModel.recordAnswer(q.id, isCorrect)
                    // A correct answer also collapses the card and clears the shared selection, so
                    // the next expanded card starts clean.
                    if (isCorrect) {
                        viewModel.addCorrectRecord(q.id)
                        expandedRecordId.value = null
                        selectedAnswer.value = null
                        selectedAnswers.value = emptySet()
                        showResult.value = false
                    } else {
                        viewModel.addWrongRecord(q.id, answerStr)
                    }
                }
            }
            // Clears the answer for another try but keeps the card expanded.
            val onReset = remember {
                {
                    selectedAnswer.value = null
                    selectedAnswers.value = emptySet()
                    showResult.value = false
                }
            }

            WrongRecordCardWithPractice(
                record = record,
                question = question,
                isExpanded = isExpanded,
                onExpandClick = onExpandClick,
                selectedAnswer = selectedAnswer.value,
                selectedAnswers = selectedAnswers.value,
                showResult = showResult.value,
                onSingleSelect = onSingleSelect,
                onMultiToggleSelect = onMultiToggleSelect,
                onSubmit = onSubmit,
                onReset = onReset,
            )
        }
        // Trailing padding after the last card, added even when there are no records.
        lazyListScope.item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
