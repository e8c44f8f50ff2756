/*
 * Compose tests for the knowledge card list and the quiz statistics screen over QuizFixture's
 * bank. A card keeps its detail hidden until tapped. The statistics combine answer records, both
 * books and the check-in.
 */
package com.evvito.study.ui.quiz

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.domain.model.WrongRecord
import com.evvito.study.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizCardsAndStatsScreenTest {
    @get:Rule(order = 0) val fx = QuizFixture()
    @get:Rule(order = 1) val register = RegisterComponentActivity()
    @get:Rule(order = 2) val rule = createComposeRule()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun cardShowsTheConceptAndATapShowsTheAnswer() {
        fx.importBank()
        rule.setContent { CardListScreen(onNavigateBack = {}, viewModel = QuizViewModel(fx.repo)) }
        // BANK has one card, whose content is shown with a 1/1 counter.
        rule.waitFor { shown("帧格式是什么？") && shown("知识卡片 1/1") }
        assertEquals(false, shown("起始位+数据位+停止位"))
        rule.onNodeWithText("帧格式是什么？").performClick()
        rule.waitFor { shown("起始位+数据位+停止位") }
    }

    @Test
    fun statisticsShowTotalsCategoriesBooksAndCheckIn() {
        val q = fx.importBank()
        val uart = q.getValue("UART 空闲电平？")
        val spi = q.getValue("SPI 是全双工。")
        // One right answer in 串口 and one wrong in 总线 give 50% overall, plus one record in each
        // book and a check-in.
        fx.now {
            recordAnswer(uart.id, true); addCorrectRecord(uart.id, uart.content, uart.answer)
            recordAnswer(spi.id, false)
            addWrongRecord(WrongRecord(questionId = spi.id, questionContent = spi.content, wrongAnswer = "B", correctAnswer = "A"))
            checkIn()
        }
        var wrongBook = 0
        rule.setContent {
            QuizStatsScreen(onNavigateBack = {}, onNavigateToWrongBook = { wrongBook++ }, viewModel = QuizViewModel(fx.repo))
        }
        // Per-category rows count answered questions, so 总线 shows 0/1 even though it holds three
        // questions.
        rule.waitFor { shown("错题 1") && shown("已掌握 1") && shown("50%") && shown("已打卡") }
        rule.onNodeWithText("4").assertExists()                 // 题库总数
        rule.onNodeWithText("1/1 · 100%").assertExists()        // 串口
        rule.onNodeWithText("0/1 · 0%").assertExists()          // 总线
        // Tapping the wrong-book count calls onNavigateToWrongBook once.
        rule.onNodeWithText("错题 1").performClick()
        assertEquals(1, wrongBook)
    }
}
