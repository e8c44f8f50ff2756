/*
 * Compose tests that answer questions inside WrongBookScreen and CorrectBookScreen over
 * QuizFixture's imported bank. Rule order puts the fixture outermost, so its after() closes the
 * database only once the compose rule has finished. Each test seeds one record through fx.now and
 * answers on screen. It then waits until both the screen and the repository show the record
 * counted again or moved to the other book.
 */
package com.evvito.study.ui.quiz

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.domain.model.WrongRecord
import com.evvito.study.waitFor
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Answering in place in the wrong-answer book and in the mastered book. */
@RunWith(RobolectricTestRunner::class)
class QuizBooksScreenTest {
    @get:Rule(order = 0) val fx = QuizFixture()
    @get:Rule(order = 1) val register = RegisterComponentActivity()
    @get:Rule(order = 2) val rule = createComposeRule()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Scrolls the node into view first so nodes below the visible area can be clicked.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun wrongBookRetriesInPlaceAndMovesARightAnswerToTheMasteredBook() {
        val q = fx.importBank().getValue("UART 空闲电平？")
        fx.now { addWrongRecord(WrongRecord(questionId = q.id, questionContent = q.content, wrongAnswer = "B", correctAnswer = "A")) }
        var practice = false
        rule.setContent { WrongBookScreen(onNavigateBack = {}, onRetryPractice = { practice = true }, viewModel = QuizViewModel(fx.repo)) }
        rule.waitFor { shown(q.content) }
        click(q.content)
        rule.waitFor { shown("低电平") }
        // 低电平 is option B, wrong again, and the seeded record's retryCount then reaches 2.
        click("低电平")
        click("提交答案")
        rule.waitFor { shown("重做") && fx.now { getAllWrongRecords().first().single().retryCount } == 2 }

        click("重做")
        // 高电平 is option A, the answer, so the record leaves the wrong book and joins the mastered
        // one.
        click("高电平")
        click("提交答案")
        rule.waitFor { fx.now { getAllWrongRecords().first().isEmpty() && getAllCorrectRecords().first().size == 1 } }
        rule.onNodeWithText("去练习").performClick()
        assertTrue(practice)
    }

    @Test
    fun masteredBookCountsARightAnswerAndSendsAWrongOneBack() {
        val q = fx.importBank().getValue("哪些是同步协议？")
        fx.now { addCorrectRecord(q.id, q.content, q.answer) }
        rule.setContent { CorrectBookScreen(onNavigateBack = {}, viewModel = QuizViewModel(fx.repo)) }
        rule.waitFor { shown(q.content) }
        click(q.content)
        rule.waitFor { shown("SPI") }
        // SPI and I2C together are the answer "A,B", which raises correctCount to 2.
        click("SPI"); click("I2C")
        click("提交答案")
        rule.waitFor { shown("回答正确！继续保持") && fx.now { getAllCorrectRecords().first().single().correctCount } == 2 }

        // Collapsing and expanding again starts a new attempt.
        click(q.content); click(q.content)
        rule.waitFor { shown("UART") }
        // UART alone is answer "C", which is wrong. The mastered record is removed and a wrong
        // record with answer C is added.
        click("UART")
        click("提交答案")
        rule.waitFor { fx.now { getAllCorrectRecords().first().isEmpty() && getAllWrongRecords().first().single().wrongAnswer == "C" } }
    }
}
