/*
 * Builds the items of a lazy list of correct-answer records: one practice card per record, then
 * one footer item. The shared state holders let only one record be expanded at a time and hold
 * that card's practice attempt (single answer, multi-answer set, result flag). Expanding or
 * collapsing a card clears the attempt. Confirming grades the answer, reports it to the view
 * model, and either records the question as correct again or moves it to the wrong book.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evvito.study.domain.model.CorrectRecord
import com.evvito.study.domain.model.Question
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.util.QuizUtils

class CorrectBookScreenLazyColumn(
    private val correctRecords: State<List<CorrectRecord>>,
    private val questionMap: State<Map<Int, Question>>,
    private val expandedRecordId: MutableState<Int?>,
    private val selectedAnswer: MutableState<String?>,
    private val selectedAnswers: MutableState<Set<String>>,
    private val showResult: MutableState<Boolean>,
    private val viewModel: QuizViewModel,
    private val footerContent: @Composable LazyItemScope.() -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once per invocation, so the count, key and item lambdas all index this
        // same snapshot.
        val records: List<CorrectRecord> = correctRecords.value
        lazyListScope.items(
            count = records.size,
            key = { index: Int -> records[index].id }
        )
        { index ->
            RecordItem(records[index])
        }
        lazyListScope.item(
            content = footerContent
        )
    }

    @Composable
    fun RecordItem(
        record: CorrectRecord
    ) {
        // Null when the map has no entry for the record's question, in which case confirming only
        // sets the result flag.
        val question: Question? = questionMap.value[record.questionId]
        val isExpanded: Boolean = expandedRecordId.value == record.id
        val selectedAnswerValue: String? = selectedAnswer.value
        val selectedAnswersValue: Set<String> = selectedAnswers.value
        val showResultValue: Boolean = showResult.value
        // Keyed on isExpanded and record so the lambda sees the current expansion; without the
        // keys a stale value would keep re-expanding instead of collapsing.
        val onToggle: () -> Unit = remember(isExpanded, record) {
            {
                expandedRecordId.value = if (isExpanded) null else record.id
                resetState()
            }
        }
        val onAnswerSelect: (String) -> Unit = remember { { selectedAnswer.value = it } }
        val onMultiAnswerToggle: (String) -> Unit = remember {
            { answer ->
                selectedAnswers.value =
                    if (selectedAnswers.value.contains(answer)) {
                        selectedAnswers.value - answer
                    } else {
                        selectedAnswers.value + answer
                    }
            }
        }
        val onReset: () -> Unit = remember { { resetState() } }
        CorrectRecordCardWithPractice(
            record = record,
            question = question,
            isExpanded = isExpanded,
            selectedAnswer = selectedAnswerValue,
            selectedAnswers = selectedAnswersValue,
            showResult = showResultValue,
            onToggle = onToggle,
            onAnswerSelect = onAnswerSelect,
            onMultiAnswerToggle = onMultiAnswerToggle,
            onConfirm = {
                showResult.value = true
                if (question != null) {
                    // Multi-answer questions are graded by QuizUtils against question.answer;
                    // other types need an exact string match.
                    val isCorrect: Boolean = if (question.type == QuestionType.MULTI) {
                        QuizUtils.isMultiAnswerCorrect(selectedAnswers.value, question.answer)
                    } else {
                        selectedAnswer.value == question.answer
                    }
                    val userAnswerStr: String = if (question.type == QuestionType.MULTI) {
                        // Sorting makes the stored answer independent of click order: {"C","A"}
                        // becomes "A,C".
                        selectedAnswers.value.sorted().joinToString(",")
                    } else {
                        // An unanswered single-choice question is stored as an empty string.
                        selectedAnswer.value ?: ""
                    }
                    // The attempt is recorded before the record is moved to the correct or wrong
                    // book.
                    viewModel.recordAnswer(question.id, isCorrect)
                    if (isCorrect) {
                        viewModel.addCorrectRecord(question.id)
                    } else {
                        viewModel.moveToWrongBook(question.id, userAnswerStr, record.previousWrongCount)
                    }
                }
            },
            onReset = onReset
        )
    }

    // Clears the answers and result of the current practice attempt.
    private fun resetState() {
        selectedAnswer.value = null
        selectedAnswers.value = emptySet()
        showResult.value = false
    }

}
