/*
 * Drives the code-snippet screen against a NoteViewModel built on the app's Room database, and
 * checks both the UI and the rows the DAO returns. Every test starts from the content set in
 * show(). close() closes the database and deletes its file. The first test adds a snippet through
 * the dialog and deletes it after a confirm step. The second test seeds a row directly, then
 * covers clipboard copy, text and file sharing, editing from the detail sheet, and handing a
 * picked file to onImportCode.
 */
package com.evvito.study.ui.note

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** CodeSnippetsScreen over NoteViewModel, NoteRepository and the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class CodeSnippetsScreenTest {
    /**
     * Order 0 applies this rule before the activity rule at order 1.
     */
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    /**
     * An activity-backed compose rule is used because the second test reads started intents and
     * results through the shadow of rule.activity.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new instance for each test, so each test opens the database afresh. The same
     * DAO object feeds the view model's repository, so rows inserted directly reach the screen.
     */
    private val db = AppModule.provideDatabase(context)
    private val dao = AppModule.provideCodeSnippetDao(db)
    private val viewModel = NoteViewModel(
        NoteRepository(
            AppModule.provideNoteDao(db), dao, AppModule.providePitfallDao(db), AppModule.provideProjectDao(db),
            AppModule.provideDocumentFileDao(db), AppModule.provideDocumentFolderDao(db)
        )
    )
    /**
     * Collects every Uri the screen passes to onImportCode. The import check expects exactly one.
     */
    private val imported = mutableListOf<Uri>()

    /**
     * Takes the first emission of the DAO's flow, blocking the test thread, to read the current
     * table.
     */
    private fun snippets() = runBlocking { dao.getAllSnippets().first() }
    /**
     * Returns false when no node has the text instead of throwing, so it can be used inside
     * waitFor conditions.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Before
    fun show() {
        rule.setContent { CodeSnippetsScreen(onNavigateBack = {}, onImportCode = { imported += it }, viewModel = viewModel) }
    }

    @After
    fun close() {
        db.close()
        // Deleting the database file by name clears the rows, so each test starts with an empty
        // table.
        context.deleteDatabase("fengniao_study.db")
    }

    @Test
    fun addThroughDialogAndDeleteWithConfirm() {
        rule.onNodeWithText("新建").performClick()
        rule.onNodeWithText("标题").performTextInput("Hello")
        // The language chip is labelled PYTHON, but the stored language checked below is "Python".
        // The chip is scrolled to first because it may lie outside the dialog's visible area.
        rule.onNodeWithText("PYTHON").performScrollTo().performClick()
        rule.onNodeWithText("代码").performTextInput("print(1)")
        rule.onNodeWithText("保存").performClick()
        // The dialog's title disappearing shows that the dialog closed after saving, not just that
        // the row was written.
        rule.waitFor { snippets().size == 1 && shown("Hello") && !shown("新建代码片段") }
        assertEquals(listOf("Python", "print(1)"), snippets().single().let { listOf(it.language, it.code) })

        // The first delete is cancelled, to prove the row survives until it is confirmed. On the
        // second try, the dialog's 删除 button is matched by text, while the icon carries that word
        // only as a content description.
        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("删除").performClick()
        rule.waitFor { snippets().isEmpty() && shown("暂无代码片段") }
    }

    @Test
    fun copySharesEditAndImport() {
        // The row is inserted through the DAO, not the UI. The screen picks it up from the flow.
        runBlocking { dao.insertSnippet(CodeSnippetEntity(title = "T", code = "int x;", language = "C", description = "d")) }
        rule.waitFor { shown("T") }

        rule.onNodeWithContentDescription("复制").performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        assertEquals("int x;", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // ShadowToast keeps the text of the last toast shown, so this is the copy confirmation.
        assertEquals("代码已复制", ShadowToast.getTextOfLatestToast())

        val activity = shadowOf(rule.activity)
        rule.onNodeWithContentDescription("分享").performClick()
        // Sharing starts a chooser, and the actual send intent is carried in the chooser's
        // EXTRA_INTENT.
        val text = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.contains("int x;"))

        // Share as a file from the detail sheet's menu
        rule.onNodeWithText("T", useUnmergedTree = true).performClick()
        rule.onNodeWithContentDescription("分享代码").performClick()
        rule.onNodeWithText("分享为文件").performClick()
        val file = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = file.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.evvito.study.fileprovider", uri.authority)
        // The shared copy is written under cache/shared and named from the title plus an extension
        // for language C: title T gives T.c.
        assertEquals("int x;", File(context.cacheDir, "shared/T.c").readText())

        // Edit from the detail sheet, in a dialog filled from the snippet
        rule.onNodeWithContentDescription("编辑").performClick()
        // Only the title is replaced. The check below shows that language, code and description
        // keep the values the dialog was filled with.
        rule.onNodeWithText("标题").performTextReplacement("Hi")
        rule.onNodeWithText("保存").performClick()
        rule.waitFor { snippets().single().title == "Hi" }
        assertEquals(listOf("C", "int x;", "d"), snippets().single().let { listOf(it.language, it.code, it.description) })

        // The import entry hands the picked file on
        rule.onNodeWithContentDescription("导入代码").performClick()
        // The import entry starts ACTION_OPEN_DOCUMENT for a result. receiveResult returns a
        // chosen Uri as the picker would.
        val picker = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val picked = Uri.parse("content://picked/code.c")
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The picked Uri is only compared, never opened, so it does not need to resolve to a real
        // file.
        rule.waitFor { imported == listOf(picked) }
    }
}
