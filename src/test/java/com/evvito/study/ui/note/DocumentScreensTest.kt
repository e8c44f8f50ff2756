/*
 * Exercises four document screens: the list hub, standalone files, the folder list and the folder
 * detail. Each runs over a DocumentViewModel on the app database. A test seeds or imports data,
 * waits for it to appear, then acts and checks both the repository and the stored files.
 * startedIntent captures opened and shared intents, unwrapping choosers. close() cancels the view
 * model's scope before closing the database, so pending work stops first, then deletes the
 * database file.
 */
package com.evvito.study.ui.note

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.database.entity.DocumentType
import com.evvito.study.di.AppModule
import com.evvito.study.util.ArchiveUtils
import com.evvito.study.waitFor
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The four document screens over a real database, one test per job. */
@RunWith(RobolectricTestRunner::class)
class DocumentScreensTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db: AppDatabase = AppModule.provideDatabase(context)
    private val repo = noteRepository(db)
    private val viewModel = DocumentViewModel(repo)

    @After
    fun close() {
        viewModel.viewModelScope.cancel()
        db.close()
        context.deleteDatabase("fengniao_study.db")
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The started intent, or the one a chooser wraps. */
    private fun startedIntent(): Intent {
        // Waits for either a started activity or a toast, so a failed open reports its toast
        // message instead of just timing out.
        rule.waitFor { shadowOf(context).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null }
        val started = checkNotNull(shadowOf(context).nextStartedActivity) { "nothing started; toast: ${ShadowToast.getTextOfLatestToast()}" }
        @Suppress("DEPRECATION")
        return started.getParcelableExtra(Intent.EXTRA_INTENT) ?: started
    }

    @Test
    fun documentListImportsOfficeFilesAndZipsAndOpensBothLists() {
        // Besides two office files, one of them in a subdirectory, the zip holds a text file and a
        // __MACOSX entry. The later checks count only a.pdf and b.docx.
        val zip = context.zipOf("课程资料.zip", "a.pdf" to "A", "sub/b.docx" to "BB", "readme.txt" to "t", "__MACOSX/._a.pdf" to "x")
        val pdf = File(context.cacheDir, "讲义.pdf").apply { writeText("pdf") }
        var folders = 0
        var files = 0
        // Launches whose input array contains application/zip are answered with the zip, and every
        // other launch with the single PDF.
        rule.setContentAnswering({ input -> if ("application/zip" in input as Array<*>) zip else Uri.fromFile(pdf) }) {
            DocumentListScreen(onNavigateBack = {}, onNavigateToFolders = { folders++ }, onNavigateToStandaloneFiles = { files++ }, viewModel = viewModel)
        }
        // The first load gets a longer timeout. Both counts start at zero on an empty database.
        rule.waitFor(15000) { shown("0 个文件夹 · 共 0 个文件") && shown("0 个文件") }

        rule.onNodeWithContentDescription("导入文件").performClick()
        rule.onNodeWithText("选择文件").performClick()
        rule.waitFor { shown("1 个文件") }
        // single() also proves that exactly one standalone document exists.
        val single = runBlocking { repo.getStandaloneDocuments().first().single() }
        assertEquals("讲义.pdf" to DocumentType.PDF, single.fileName to single.type)
        // The stored copy in app storage holds the same bytes as the picked file.
        assertEquals("pdf", ArchiveUtils.getDocumentFile(context, single.filePath).readText())

        rule.onNodeWithContentDescription("导入文件").performClick()
        rule.onNodeWithText("导入压缩包").performClick()
        // The toast names the folder after the zip without its extension and counts only the two
        // office files.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "成功导入 2 个文件到\"课程资料\"" }
        rule.waitFor { shown("1 个文件夹 · 共 2 个文件") }
        val folder = runBlocking { repo.getAllDocumentFolders().first().single() }
        val inFolder = runBlocking { repo.getDocumentsByFolderSync(folder.id) }
        assertEquals(setOf("a.pdf" to DocumentType.PDF, "b.docx" to DocumentType.WORD), inFolder.map { it.fileName to it.type }.toSet())
        // totalSize is 3 bytes: "A" is 1 byte and "BB" is 2. The skipped entries add nothing.
        assertEquals(3L, folder.totalSize)

        rule.onNodeWithText("压缩包文件夹").performClick()
        rule.onNodeWithText("单个文件").performClick()
        // Each entry runs its own navigation callback exactly once.
        assertEquals(1 to 1, folders to files)

        // The third import source only answers with a not-installed toast; nothing is started.
        rule.onNodeWithContentDescription("导入文件").performClick()
        rule.onNodeWithText("从微信").performClick()
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "未安装微信" }
    }

    @Test
    fun standaloneListFiltersFlagsOpensSharesAndDeletes() {
        runBlocking {
            // Importing through the view model before setContent makes the screen open with both
            // rows.
            viewModel.importDocument(context, Uri.fromFile(File(context.cacheDir, "周报.pdf").apply { writeText("p") }), "周报.pdf")
            viewModel.importDocument(context, Uri.fromFile(File(context.cacheDir, "成绩.xlsx").apply { writeText("x") }), "成绩.xlsx")
        }
        rule.setContent { StandaloneDocumentListScreen(onNavigateBack = {}, viewModel = viewModel) }
        rule.waitFor(15000) { shown("周报.pdf") && shown("成绩.xlsx") }

        rule.onNodeWithText("Excel").performClick()
        rule.waitFor { !shown("周报.pdf") && shown("成绩.xlsx") }
        // The filter is reset to all before searching, so only the search narrows the list.
        rule.onNodeWithText("全部").performClick()
        rule.onNodeWithText("搜索文件").performTextInput("周报")
        rule.waitFor { shown("周报.pdf") && !shown("成绩.xlsx") }

        rule.onNodeWithContentDescription("标记").performClick()
        // The flag is first checked in the database, then in the UI, where exactly one card shows
        // the unflag icon.
        rule.waitFor { runBlocking { repo.getStandaloneDocuments().first() }.single { it.fileName == "周报.pdf" }.isFlagged }
        rule.waitFor { rule.onAllNodesWithContentDescription("取消标记").fetchSemanticsNodes().size == 1 }

        // The card's centre lies on its buttons: tap the name, as a user does.
        rule.onNodeWithText("周报.pdf", useUnmergedTree = true).performClick()
        val view = startedIntent()
        // Opening uses the FileProvider authority and the PDF MIME type, so a viewer app can read
        // the stored file.
        assertEquals(Intent.ACTION_VIEW to "com.evvito.study.fileprovider", view.action to view.data?.authority)
        assertEquals("application/pdf", view.type)

        rule.onNodeWithContentDescription("分享").performClick()
        val send = startedIntent()
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertEquals(Intent.ACTION_SEND to "com.evvito.study.fileprovider", send.action to stream?.authority)

        // The row is read before deletion so that its stored path can be checked afterwards.
        val stored = runBlocking { repo.getStandaloneDocuments().first() }.single { it.fileName == "周报.pdf" }
        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("删除").performClick()
        rule.waitFor { runBlocking { repo.getStandaloneDocuments().first() }.map { it.fileName } == listOf("成绩.xlsx") }
        // Deleting the row also removes the file it pointed to.
        assertFalse(ArchiveUtils.getDocumentFile(context, stored.filePath).exists())
    }

    @Test
    fun folderListOpensAndDeletesFolders() {
        // seedFolder stores a.pdf and b.pdf at 5 bytes each, which gives the "2 个文件 · 10 B" line
        // awaited below.
        val folderId = context.seedFolder(repo, "课件", "a.pdf", "b.pdf")
        val paths = runBlocking { repo.getDocumentsByFolderSync(folderId) }.map { it.filePath }
        var opened: Int? = null
        rule.setContent { DocumentFolderListScreen(onNavigateBack = {}, onNavigateToFolder = { opened = it }, viewModel = viewModel) }
        rule.waitFor(15000) { shown("课件") && shown("2 个文件 · 10 B") }

        rule.onNodeWithText("课件").performClick()
        // Clicking the card passes the folder id to onNavigateToFolder.
        assertEquals(folderId, opened)

        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("删除").performClick()
        rule.waitFor { shown("还没有文件夹，可从压缩包导入") }
        // Deleting a folder removes its document rows and their stored files.
        assertTrue(runBlocking { repo.getDocumentsByFolderSync(folderId) }.isEmpty())
        assertTrue(paths.none { ArchiveUtils.getDocumentFile(context, it).exists() })
    }

    @Test
    fun folderDetailDeletesWithStatsRefreshed() {
        val folderId = context.seedFolder(repo, "课件", "a.pdf", "b.pdf")
        rule.setContent { DocumentFolderDetailScreen(onNavigateBack = {}, folderId = folderId, viewModel = viewModel) }
        rule.waitFor(15000) { shown("课件") && shown("a.pdf") && shown("b.pdf") }

        // There is one delete icon per document, and the first one is used.
        rule.onAllNodesWithContentDescription("删除")[0].performClick()
        rule.onNodeWithText("删除").performClick()
        // fileCount is checked in the database, so the folder stats must be recomputed after each
        // delete.
        rule.waitFor { runBlocking { repo.getDocumentFolderById(folderId) }?.fileCount == 1 }
        // Waits until only one row is shown, so the next index 0 refers to the remaining document.
        rule.waitFor { rule.onAllNodesWithContentDescription("删除").fetchSemanticsNodes().size == 1 }
        // The last document leaves no sizes to add up.
        rule.onAllNodesWithContentDescription("删除")[0].performClick()
        rule.onNodeWithText("删除").performClick()
        rule.waitFor { runBlocking { repo.getDocumentFolderById(folderId) }?.fileCount == 0 }
    }
}
