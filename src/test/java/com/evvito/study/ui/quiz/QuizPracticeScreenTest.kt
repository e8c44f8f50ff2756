/*
 * Walks the practice screen through a judge question, a fill question and the reload after the
 * last question. Each step checks the on-screen verdict together with the wrong, correct and
 * statistics records it writes. The bank comes from fx.importBank keyed by content, and the screen
 * opens on the judge question by its id.
 */
package com.evvito.study.ui.quiz

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.waitFor
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizPracticeScreenTest {
    @get:Rule(order = 0) val fx = QuizFixture()
    @get:Rule(order = 1) val register = RegisterComponentActivity()
    @get:Rule(order = 2) val rule = createComposeRule()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun practiceMarksShowsTheResultAndMovesToTheNextQuestion() {
        val q = fx.importBank()
        val judge = q.getValue("SPI 是全双工。")
        rule.setContent { QuizPracticeScreen(onNavigateBack = {}, initialQuestionId = judge.id, viewModel = QuizViewModel(fx.repo)) }
        rule.waitFor { shown(judge.content) }

        // A tap only selects; the result and the records come with the submit button.
        rule.onNodeWithText("错误").performClick()
        // A wait that is satisfied at once still lets the UI settle, so the check below sees the
        // state after the tap.
        rule.waitFor { true }
        assertEquals(false, shown("回答错误，已加入错题本"))
        rule.onNodeWithText("确定").performClick()
        rule.waitFor { shown("回答错误，已加入错题本") && fx.now { getAllWrongRecords().first().isNotEmpty() } }
        // Choosing 错误 is stored as answer B, and this first submission counts as one answered
        // question.
        assertEquals("B", fx.now { getAllWrongRecords().first() }.single().wrongAnswer)
        assertEquals(1, fx.now { getStats().first() }.answeredQuestions)

        // The next question is the one after the answered judge question, not one further.
        rule.onNodeWithText("下一题").performClick()
        rule.waitFor { shown("CAN 标准帧 ID 位数？") }
        // Submit stays disabled until something is typed into the fill field.
        rule.onNodeWithText("确定").assertIsNotEnabled()
        rule.onNodeWithText("输入答案").performTextInput("11")
        rule.onNodeWithText("确定").performClick()
        rule.waitFor { shown("回答正确！已收录到已掌握") && fx.now { getAllCorrectRecords().first().isNotEmpty() } }

        // The last question reloads the questions still unanswered.
        rule.onNodeWithText("完成").performClick()
        // Only the bank's two unanswered questions are reloaded, so the counter restarts at 1 / 2.
        rule.waitFor { shown("UART 空闲电平？") && shown("1 / 2") }
        rule.onNodeWithText("高电平").performClick()
        rule.onNodeWithText("确定").performClick()
        // Both the verdict and the text 起始位拉低 must appear after this submit.
        rule.waitFor { shown("回答正确！已收录到已掌握") && shown("起始位拉低") }
    }
}
