package com.evvito.study.ui.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.evvito.study.domain.model.QuestionType

// AddQuestionScreen 的标题、图标与输入框标签；有现成片段的转给片段。

@Composable
internal fun TopBarTitle() = Text("添加题目")

@Composable
internal fun AddQuestionNavigationIcon(onBack: () -> Unit) = AddQuestionScreenBackIcon(onBack)()

/** A remembered state holding the latest value, as the fragments read state objects. */
@Composable
private fun <T> latest(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }

/**
 * The screen hands its current field values; the save action reads them at click time.
 */
@Composable
internal fun RowScope.AddQuestionActions(
    viewModel: QuizViewModel, onBack: () -> Unit, isCard: Boolean, category: String,
    content: String, cardDetail: String, questionType: QuestionType, options: List<String>,
    answer: String, explanation: String
) = AddQuestionScreenTopBarActions(
    viewModel, onBack, latest(isCard), latest(category), latest(content), latest(cardDetail),
    latest(questionType), latest(options), latest(answer), latest(explanation)
)(this)

@Composable
internal fun QuestionChipLabel() = Text("题目")

@Composable
internal fun CardChipLabel() = Text("知识卡片")

@Composable
internal fun CategoryFieldLabel() = Text("分类")

@Composable
internal fun CategoryFieldPlaceholder() = Text("如: STM32")

@Composable
internal fun ContentFieldLabel(isCard: Boolean) = AddQuestionScreenContentLabel(latest(isCard))()

@Composable
internal fun CardDetailFieldLabel() = Text("卡片背面内容（答案）")

@Composable
internal fun RemoveOptionIcon() = Icon(Icons.Default.Remove, contentDescription = "删除选项")

@Composable
internal fun AddOptionIcon() = Icon(Icons.Default.Add, contentDescription = "添加选项")

@Composable
internal fun AnswerFieldLabel() = Text("答案")

@Composable
internal fun AnswerFieldPlaceholder(questionType: QuestionType) =
    AddQuestionScreenAnswerHint(latest(questionType))()

@Composable
internal fun ExplanationFieldLabel() = Text("解析")
