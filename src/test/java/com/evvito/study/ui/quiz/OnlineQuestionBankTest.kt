/*
 * Runs OnlineQuestionBankScreen and QuizRepository's OpenTDB import against a local HTTP server
 * started from a Python script. It also checks how OpenTDB questions convert to the internal JSON
 * bank. Before each test the script is launched with argument 0. Its first output line, minus
 * "listening on ", becomes OnlineQuizService.baseUrl, a shared setting that every request in the
 * test reads. After each test the process is destroyed, and the database is closed and its file
 * deleted, so imports do not carry over.
 */
package com.evvito.study.ui.quiz

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.api.OnlineQuizService
import com.evvito.study.data.api.OpenTDBQuestion
import com.evvito.study.data.repository.QuestionBankJson
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The online bank screen over the real OnlineQuizService, talking to the stubs/opentdb stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnlineQuestionBankTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new instance per test, so each test opens its own database at construction.
     */
    private val db = AppModule.provideDatabase(context)
    private val repository = quizRepository(context, db)
    private lateinit var stub: Process

    @Before
    fun startStub() {
        // Takes whichever path exists relative to the working directory; first throws if neither
        // does.
        val script = listOf("stubs", "../stubs").map { File(it, "opentdb/opentdb_stub.py") }.first { it.exists() }
        stub = ProcessBuilder("python3", script.path, "0").start()
        // readLine blocks until the process prints its first line, so the base URL is set before
        // any request.
        OnlineQuizService.baseUrl = stub.inputStream.bufferedReader().readLine().removePrefix("listening on ")
    }

    @After
    fun close() {
        stub.destroy()
        db.close()
        context.deleteDatabase("fengniao_study.db")
    }

    /**
     * Counts matching nodes instead of asserting, so it can be polled inside waitFor without
     * throwing.
     */
    private fun exists(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun builtInAndApiBanksImportAndAreHandedOn() {
        val viewModel = QuizViewModel(repository)
        val handedOn = mutableListOf<String>()
        // The second callback receives each bank handed on after import, and only its id is kept.
        rule.setContent { OnlineQuestionBankScreen({}, { handedOn += it.id }, viewModel) }

        // The built-in bank imports 4 questions, and confirming the dialog hands the bank on.
        rule.onNodeWithText("嵌入式面试题库").performClick()
        rule.waitFor { exists("✓ 成功导入 4 道题目") }
        rule.onNodeWithText("确定").performClick()

        rule.onNodeWithText("计算机科学题库 (在线)").performClick()
        rule.waitFor { exists("✓ 成功导入 20 道题目") }
        rule.onNodeWithText("确定").performClick()
        // Banks are handed on in the order they were confirmed: built-in first, then online.
        rule.waitFor { handedOn.size == 2 }
        assertEquals(listOf("embedded_interview", "opentdb_computer"), handedOn)

        rule.onNode(hasScrollAction()).performScrollToNode(hasText("STM32 HAL库题库"))
        rule.onNodeWithText("STM32 HAL库题库").performClick()
        // This bank is not imported; tapping it only shows a toast.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "社区题库即将上线" }
    }

    @Test
    fun openTdbErrorCodeFailsTheImport() = runBlocking {
        // The stand-in holds 20 easy science questions, so 25 gets OpenTDB's code 1.
        val result = repository.importFromOpenTDB(25, 17, "easy")
        // A non-zero OpenTDB response code fails the import, and the code appears in the error
        // message.
        assertEquals(false to "网络请求失败: response_code 1", result.success to result.errorMessage)
    }

    @Test
    fun openTdbQuestionsConvertToSingleAndJudgeWithLetterAnswers() {
        // HTML entities in the text are decoded. A multiple-choice question becomes SINGLE and a
        // boolean one becomes JUDGE.
        val converted = OnlineQuizService.convertOpenTDBToInternal(listOf(
            OpenTDBQuestion("multiple", "easy", "Science: Computers", "&quot;RAM&quot; is?", "Memory", listOf("Disk", "CPU", "Bus")),
            OpenTDBQuestion("boolean", "easy", "Science &amp; Nature", "Ice floats.", "False", listOf("True"))
        ))
        val (single, judge) = Json.decodeFromString<QuestionBankJson>(converted).questions
        // The answer letter minus 'A' indexes the options, so the letter must point at the correct
        // answer "Memory". The False answer maps to B, whose option is 错误.
        assertEquals(listOf("SINGLE", "\"RAM\" is?", "Memory"), listOf(single.type, single.content, single.options[single.answer[0] - 'A']))
        assertEquals(listOf("JUDGE", "Science & Nature", "B", "错误"), listOf(judge.type, judge.category, judge.answer, judge.options[1]))
    }
}
