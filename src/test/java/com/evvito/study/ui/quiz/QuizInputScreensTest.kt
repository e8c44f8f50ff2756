package com.evvito.study.ui.quiz

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.domain.model.QuestionType
import com.evvito.study.waitFor
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a question or card by hand, and smart convert from pasted text. */
@RunWith(RobolectricTestRunner::class)
class QuizInputScreensTest {
    @get:Rule(order = 0) val fx = QuizFixture()
    @get:Rule(order = 1) val register = RegisterComponentActivity()
    @get:Rule(order = 2) val rule = createComposeRule()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun addQuestionSavesOnlyWithContentAndAnswer() {
        var back = 0
        rule.setContent { AddQuestionScreen(onNavigateBack = { back++ }, viewModel = QuizViewModel(fx.repo)) }
        rule.onNodeWithText("题目内容").performTextInput("ADC 分辨率？")
        rule.onNodeWithText("保存").assertIsNotEnabled()
        rule.onNodeWithText("多选").performClick()
        rule.onNodeWithText("答案").performTextInput("AB")
        rule.onNodeWithText("保存").assertIsEnabled().performClick()
        rule.waitFor { back == 1 && fx.now { getAllQuestions().first().isNotEmpty() } }
        val saved = fx.now { getAllQuestions().first() }.single()
        assertEquals(QuestionType.MULTI, saved.type)
        assertEquals("AB", saved.answer)
        assertEquals(emptyList<String>(), saved.options)     // blank option rows are dropped

        // A card needs only its front.
        rule.onNodeWithText("知识卡片").performScrollTo().performClick()
        rule.onNodeWithText("保存").assertIsEnabled().performClick()
        rule.waitFor { fx.now { getAllCards().first().singleOrNull()?.title } == "ADC 分辨率？" }
    }

    @Test
    fun smartConvertPreviewsJsonAndImportsIt() {
        rule.setContent { SmartConvertScreen(onNavigateBack = {}, viewModel = QuizViewModel(fx.repo)) }
        rule.onNode(hasSetTextAction()).performTextInput(
            "1. 以下哪些是\"同步\"协议？\nA. SPI\nB. I2C\nC. UART\n答案：A,B\n解析：有时钟线"
        )
        rule.onNodeWithText("智能转换").performClick()
        rule.waitFor { shown("生成的JSON") }
        rule.onNodeWithText("\"answer\": \"A,B\"", substring = true).assertExists()
        rule.onNodeWithText("导入到题库").performScrollTo().performClick()
        rule.onNodeWithText("确认导入").performClick()
        rule.waitFor { fx.now { getAllQuestions().first().isNotEmpty() } }
        val q = fx.now { getAllQuestions().first() }.single()
        assertEquals("以下哪些是\"同步\"协议？", q.content)
        assertEquals(QuestionType.MULTI, q.type)
        assertEquals(listOf("SPI", "I2C", "UART"), q.options)
        assertEquals("有时钟线", q.explanation)
    }
}
