/*
 * Tests the quiz home screen against a real database built the way AppModule builds it. There is
 * no fixture rule, so every test closes and deletes that database afterwards. Navigation lambdas
 * only append a tag to visited, which lets a test assert which entries were tapped and in what
 * order. The document picker is replaced by a registry that answers at once with pickedFile. The
 * import result dialog is composed beside the screen, so outcomes can be read both on screen and
 * from viewModel.importResult.
 */
package com.evvito.study.ui.quiz

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.repository.QuizRepository
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Builds the repository over the database as AppModule makes it. */
internal fun quizRepository(context: Context, db: AppDatabase) = QuizRepository(
    context, AppModule.provideQuestionDao(db), AppModule.provideKnowledgeCardDao(db),
    AppModule.provideWrongRecordDao(db), AppModule.provideAnswerRecordDao(db), AppModule.provideStudyDayDao(db),
    AppModule.provideCheckInDao(db), AppModule.provideCorrectRecordDao(db)
)

/** The quiz home: today card and check-in, entry cards, and every option of the import sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class QuizScreenTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    // JUnit creates a new test instance per test, so each test gets its own database, repository
    // and view model, and close() removes the file between them.
    private val db = AppModule.provideDatabase(context)
    private val repository = quizRepository(context, db)
    private val viewModel = QuizViewModel(repository)
    // Tags appended by the navigation callbacks, in tap order.
    private val visited = mutableListOf<String>()
    // While this is null, the fake picker answers with no Uri at all.
    private var pickedFile: Uri? = null

    /** Answers the document picker with [pickedFile], as the system picker would. */
    private val registryOwner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(
                requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?
            ) {
                // Delivers pickedFile straight to the launcher's callback for any contract and
                // input, starting no activity. Passing the output to dispatchResult bypasses the
                // contract's parseResult.
                dispatchResult(requestCode, pickedFile)
            }
        }
    }

    @After
    fun close() {
        db.close()
        // Deleting the file by name means the next test starts from an empty database.
        context.deleteDatabase("fengniao_study.db")
    }

    /** QuizScreen as NavGraph calls it, with the result dialog MainScreen shows for the same view model. */
    private fun showHome() = rule.setContent {
        // QuizScreen's launchers take their registry from this composition local, so they reach
        // the fake picker.
        CompositionLocalProvider(LocalActivityResultRegistryOwner provides registryOwner) {
            QuizScreen(
                onFileImport = viewModel::importFromUri,
                onLoadPreset = viewModel::loadPresetQuestions,
                onNavigateToCardList = { visited += "cards" },
                onNavigateToQuizPractice = { visited += "practice" },
                onNavigateToWrongBook = { visited += "wrong" },
                onNavigateToCorrectBook = { visited += "correct" },
                onNavigateToQuizStats = { visited += "stats" },
                onNavigateToAddQuestion = { visited += "add" },
                onNavigateToOnlineBank = { visited += "online" },
                onNavigateToSmartConvert = { visited += "convert" },
                onNavigateToNote = { visited += "note" },
                viewModel = viewModel
            )
            // The dialog exists only while importResult is non-null; its dismiss clears the
            // result, which removes the dialog again.
            viewModel.importResult.collectAsState().value?.let {
                ImportResultDialog(it.success, it.questionCount, it.cardCount, it.errorMessage, viewModel::clearImportResult)
            }
        }
    }

    // hasText matches the whole text by default, so a label that merely contains the searched text
    // does not count.
    private fun exists(text: String) = rule.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun sheetOption(title: String) {
        // The options are found only once the sheet is composed, hence the wait before the click.
        rule.onNodeWithContentDescription("添加题目").performClick()
        rule.waitFor { exists(title) }
        rule.onNodeWithText(title).performClick()
    }

    private fun dismissResult() {
        rule.onNodeWithText("确定").performClick()
        // Waits for both the cleared result and the button leaving the tree, so the next
        // sheetOption or exists call cannot hit the old dialog.
        rule.waitFor { viewModel.importResult.value == null && !exists("确定") }
    }

    @Test
    fun todayCardChecksInOnceAndEntryCardsNavigate() {
        showHome()
        // A fresh database has nothing answered yet.
        rule.onNodeWithText("今日做题 0").assertExists()
        // One question answered right twice, another wrong: the rate is of the 3 answers.
        runBlocking { repository.recordAnswer(1, true); repository.recordAnswer(1, true); repository.recordAnswer(2, false) }
        // The count is of distinct question ids (1 and 2). The rate is 2 right of 3 answers, 66.7,
        // shown truncated as 66%.
        rule.waitFor { exists("今日做题 2") && exists("正确率 66%") }
        rule.onNodeWithText("打卡").performClick()
        rule.waitFor { exists("今日已打卡") }
        var second: Boolean? = null
        // A second check-in on the same day reports false through the callback.
        viewModel.checkIn { second = it }
        rule.waitFor { second != null }
        assertFalse(second!!)

        // Each tap appends its tag, so the assertion below also checks the order of these labels.
        listOf("知识卡片", "刷题练习", "错题本", "已掌握", "学习统计").forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithContentDescription("笔记").performClick()
        assertEquals(listOf("cards", "practice", "wrong", "correct", "stats", "note"), visited)
    }

    @Test
    fun fileImportSkipsDuplicatesAndMalformedFileShowsItsError() {
        val file = File(context.cacheDir, "bank.json")
        // Copies a bundled raw resource into a real file so Uri.fromFile can stand in for a picked
        // document.
        file.writeText(context.resources.openRawResource(com.evvito.study.R.raw.embedded_interview).reader().readText())
        pickedFile = Uri.fromFile(file)
        showHome()

        sheetOption("从文件导入")
        rule.waitFor { exists("✓ 成功导入 4 道题目") }
        dismissResult()

        sheetOption("从文件导入")
        rule.waitFor { viewModel.importResult.value != null }
        // A second import of the same file still succeeds but adds nothing, reporting all four
        // questions as skipped.
        assertEquals(listOf(true, 0, 4), viewModel.importResult.value!!.let { listOf(it.success, it.questionCount, it.skippedQuestions) })
        dismissResult()

        // pickedFile still points at this file, so the next pick reads the truncated JSON.
        file.writeText("{\"questions\": [")
        sheetOption("从文件导入")
        rule.waitFor { exists("导入失败") }
        assertTrue(viewModel.importResult.value!!.errorMessage!!.startsWith("JSON格式错误"))
    }

    @Test
    fun presetLoadsAndOtherOptionsNavigateOrOpenWeChat() {
        showHome()
        sheetOption("加载预置题库")
        // The preset brings 5 questions and 1 card, each reported on its own line of the dialog.
        rule.waitFor { exists("✓ 成功导入 5 道题目") && exists("✓ 成功导入 1 张知识卡片") }
        dismissResult()

        sheetOption("手动添加")
        sheetOption("在线题库")
        sheetOption("智能转换")
        // These three options only navigate, each adding one tag.
        rule.waitFor { visited.size == 3 }
        assertEquals(listOf("add", "online", "convert"), visited)

        // Without WeChat the tap only closes the sheet; with it, WeChat's launcher starts.
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        sheetOption("从微信导入")
        // When no app resolves the launcher intent, closing the sheet is the only visible effect.
        rule.waitFor { !exists("从微信导入") }
        // nextStartedActivity is null because no activity was started.
        assertNull(app.nextStartedActivity)
        // Registering a launcher activity for this package makes the intent resolvable, so the
        // second tap starts it.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm")
        shadowOf(context.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" }
        })
        sheetOption("从微信导入")
        rule.waitFor { !exists("从微信导入") }
        assertEquals("com.tencent.mm", app.nextStartedActivity.component?.packageName)
    }

    // Written as = runBlocking; the block ends in an assertion returning Unit, so the method keeps
    // the void return JUnit requires.
    @Test
    fun importRulesDropUnknownTypesAndRejectFilesWithNothingValid() = runBlocking {
        // An unknown type beside a valid single-choice question: only the valid one is counted.
        val mixed = """{"questions": [
            {"type": "essay", "category": "c", "content": "q1", "answer": "x"},
            {"type": "single", "category": "c", "content": "q2", "options": ["a", "b"], "answer": "A"}]}"""
        assertEquals(1, repository.importFromJsonString(mixed).questionCount)
        val none = repository.importFromJsonString("""{"questions": [{"type": "essay", "category": "c", "content": "q3", "answer": "x"}]}""")
        // When every item is dropped, the import fails instead of reporting zero questions.
        assertEquals(false to "未找到有效的题目或卡片，请检查JSON格式", none.success to none.errorMessage)
        // A file holding only whitespace is treated as empty.
        val empty = File(context.cacheDir, "empty.json").apply { writeText(" ") }
        assertEquals("文件内容为空", repository.importFromUri(Uri.fromFile(empty)).errorMessage)
    }
}
