/*
 * Drives the manual-entry and pasted-text conversion screens through Compose semantics, then reads
 * the rows the repository stored. Each test checks both the enabled state of the buttons and the
 * saved data. Every screen gets a fresh QuizViewModel over fx.repo, the same repository the
 * assertions query through fx.now. Checks after a click go through rule.waitFor because the stored
 * rows appear only some time after it.
 */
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a question or card by hand, and smart convert from pasted text. */
@RunWith(RobolectricTestRunner::class)
class QuizInputScreensTest {
    /**
     * Order 0 makes the fixture the outermost rule, so it is set up before, and torn down after,
     * the activity registration and the compose rule.
     */
    @get:Rule(order = 0) val fx = QuizFixture()
    @get:Rule(order = 1) val register = RegisterComponentActivity()
    @get:Rule(order = 2) val rule = createComposeRule()

    /**
     * Collects matching nodes instead of asserting one, so it returns false on zero matches and
     * true on several, where onNodeWithText would throw.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun addQuestionSavesOnlyWithContentAndAnswer() {
        // Counts onNavigateBack calls; the screen stays composed afterwards, so the card part of
        // the test keeps using it.
        var back = 0
        rule.setContent { AddQuestionScreen(onNavigateBack = { back++ }, viewModel = QuizViewModel(fx.repo)) }
        rule.onNodeWithText("题目内容").performTextInput("ADC 分辨率？")
        // Content alone is not enough: save stays disabled until an answer is typed too.
        rule.onNodeWithText("保存").assertIsNotEnabled()
        rule.onNodeWithText("多选").performClick()
        rule.onNodeWithText("答案").performTextInput("AB")
        rule.onNodeWithText("保存").assertIsEnabled().performClick()
        // Waits for both the back call and the stored row, since neither exists right after the
        // click.
        rule.waitFor { back == 1 && fx.now { getAllQuestions().first().isNotEmpty() } }
        val saved = fx.now { getAllQuestions().first() }.single()
        assertEquals(QuestionType.MULTI, saved.type)
        assertEquals("AB", saved.answer)
        assertEquals(emptyList<String>(), saved.options)     // blank option rows are dropped

        // A card needs only its front.
        rule.onNodeWithText("知识卡片").performScrollTo().performClick()
        // The content typed earlier is still in the field and becomes the card's title, so save is
        // enabled with no further input.
        rule.onNodeWithText("保存").assertIsEnabled().performClick()
        rule.waitFor { fx.now { getAllCards().first().singleOrNull()?.title } == "ADC 分辨率？" }
    }

    @Test
    fun smartConvertPreviewsJsonAndImportsIt() {
        rule.setContent { SmartConvertScreen(onNavigateBack = {}, viewModel = QuizViewModel(fx.repo)) }
        // hasSetTextAction must match exactly one node, the screen's single editable field, so no
        // label is needed to find it.
        rule.onNode(hasSetTextAction()).performTextInput(
            "1. 以下哪些是\"同步\"协议？\nA. SPI\nB. I2C\nC. UART\n答案：A,B\n解析：有时钟线"
        )
        rule.onNodeWithText("智能转换").performClick()
        rule.waitFor { shown("生成的JSON") }
        // A substring match, because the preview is a whole JSON document; the two answer letters
        // appear joined by a comma.
        rule.onNodeWithText("\"answer\": \"A,B\"", substring = true).assertExists()
        rule.onNodeWithText("导入到题库").performScrollTo().performClick()
        rule.onNodeWithText("确认导入").performClick()
        rule.waitFor { fx.now { getAllQuestions().first().isNotEmpty() } }
        val q = fx.now { getAllQuestions().first() }.single()
        // The leading "1. " numbering is dropped, while the escaped quotes inside the stem survive
        // into the content.
        assertEquals("以下哪些是\"同步\"协议？", q.content)
        assertEquals(QuestionType.MULTI, q.type)
        // Option letters and their dots are stripped, and the options keep the order A, B, C.
        assertEquals(listOf("SPI", "I2C", "UART"), q.options)
        assertEquals("有时钟线", q.explanation)
    }

    @Test
    fun smartConvertReadsTheScreensOwnExamples() {
        listOf(
            "1. STM32F103最大时钟频率？\nA. 48MHz B. 72MHz C. 80MHz D. 100MHz\n答案：B\n解析：STM32F103C8T6最大72MHz",
            "1、串口通信是同步通信。（）\n答案：×\n解析：串口是异步通信",
            "以下哪些属于I2C优点？（多选）\nA. 只需2根线 B. 支持多主多从 C. 速率最快 D. 硬件简单\n答案：ABD",
            "判断：UART 是同步通信。\n答案：错",
            "第1题 GPIO模式\n推挽输出可以输出高低电平\n开漏输出只能拉低\n答案：AB\n解析：推挽输出可以上下拉，开漏只能拉低+外部上拉"
        ).forEach { assertTrue(fx.now { importFromJsonString(convertToJson(it, "c")) }.success) }
        val judge = listOf("正确", "错误")
        // The map is keyed by content, so the order getAllQuestions returns does not matter. One
        // answer letter gives SINGLE and several give MULTI. "×" and "错" both give JUDGE with
        // options 正确/错误 and answer B. Four options on one line are split at their letters. The
        // text after "第1题" becomes the content, and the two lines under it become options. A
        // sample without 解析 stores an empty explanation.
        assertEquals(mapOf(
            "STM32F103最大时钟频率？" to listOf(QuestionType.SINGLE, listOf("48MHz", "72MHz", "80MHz", "100MHz"), "B", "STM32F103C8T6最大72MHz"),
            "串口通信是同步通信。（）" to listOf(QuestionType.JUDGE, judge, "B", "串口是异步通信"),
            "以下哪些属于I2C优点？（多选）" to listOf(QuestionType.MULTI, listOf("只需2根线", "支持多主多从", "速率最快", "硬件简单"), "ABD", ""),
            "判断：UART 是同步通信。" to listOf(QuestionType.JUDGE, judge, "B", ""),
            "GPIO模式" to listOf(QuestionType.MULTI, listOf("推挽输出可以输出高低电平", "开漏输出只能拉低"), "AB", "推挽输出可以上下拉，开漏只能拉低+外部上拉")
        ), fx.now { getAllQuestions().first() }.associate { it.content to listOf(it.type, it.options, it.answer, it.explanation) })
    }
}
