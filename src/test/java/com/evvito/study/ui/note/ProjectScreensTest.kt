/*
 * Tests the project list and project detail screens over the real database and an extracted sample
 * project. The list test seeds one project with a linked note to check the per-project note count.
 * It then creates a second project through the add menu and dialog and checks that both names are
 * stored. The detail test extracts the projectZip sample straight into the project's folder with
 * ArchiveUtils, then walks the file tree, opens a text preview, and switches to the flat list view
 * to filter by path.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.di.AppModule
import com.evvito.study.util.ArchiveUtils
import com.evvito.study.util.projectZip
import com.evvito.study.waitFor
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectScreensTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppModule.provideDatabase(context)
    private val repository = NoteRepository(
        AppModule.provideNoteDao(db), AppModule.provideCodeSnippetDao(db), AppModule.providePitfallDao(db),
        AppModule.provideProjectDao(db), AppModule.provideDocumentFileDao(db), AppModule.provideDocumentFolderDao(db)
    )
    private val viewModel = NoteViewModel(repository)

    @After
    fun close() {
        db.close()
        context.deleteDatabase("fengniao_study.db")
        // filesDir is wiped as well, so files a test extracted do not remain for the next one.
        context.filesDir.deleteRecursively()
    }

    /**
     * Counts exact matches, so it returns false instead of throwing when none or several nodes
     * match.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun listShowsNoteCountsCreatesAndOpensProjects() {
        // saveProject returns the row id as a Long, which is turned into the Int the screens use.
        val id = runBlocking { repository.saveProject(ProjectEntity(name = "固件")).toInt() }
        runBlocking { repository.saveNote(NoteEntity(title = "n", content = "c", projectId = id)) }
        var opened = -1
        rule.setContent { ProjectListScreen(onNavigateBack = {}, onNavigateToProject = { opened = it }, viewModel = viewModel) }
        // The note count appears only once the linked note has been loaded for the project.
        rule.waitFor { shown("1 篇笔记") }
        rule.onNodeWithText("固件").performClick()
        assertEquals(id, opened)

        // Adding goes through a menu with a new-project option before the dialog opens.
        rule.onNodeWithContentDescription("添加项目").performClick()
        rule.waitFor { shown("新建") }
        rule.onNodeWithText("新建").performClick()
        rule.waitFor { shown("新建项目") }
        // The first settable field in the dialog is the project name.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("驱动")
        rule.onNodeWithText("创建").performClick()
        // The new project is listed with zero notes.
        rule.waitFor { shown("驱动") && shown("0 篇笔记") }
        assertEquals(setOf("固件", "驱动"), runBlocking { repository.getAllProjects().first().map { it.name }.toSet() })
    }

    @Test
    fun detailBrowsesTreeAndPreviewsAFile() {
        val id = runBlocking { repository.saveProject(ProjectEntity(name = "示例")).toInt() }
        // Extracting straight into the project's folder puts the files where the screen reads
        // them, without going through the view model.
        ArchiveUtils.extractZipFromFile(context, projectZip(File(context.cacheDir, "demo.zip")), id)
        rule.setContent {
            ProjectDetailScreen(onNavigateBack = {}, onNavigateToNoteEditor = { _, _ -> }, onAddDocument = {}, projectId = id, viewModel = viewModel)
        }
        // The files entry is ready once its count, 4 for the sample, shows.
        rule.waitFor { shown("文件") && shown("4") }
        rule.onNodeWithText("文件").performClick()
        rule.waitFor { shown("demo") }
        // Folders expand on tap, which is how the file deeper down becomes visible.
        rule.onNodeWithText("demo").performClick()
        rule.waitFor { shown("说明.txt") }
        rule.onNodeWithText("说明.txt").performClick()
        // The preview shows the file's text content.
        rule.waitFor { shown("串口波特率 9600") }
        rule.onNodeWithText("关闭").performClick()

        rule.onNodeWithContentDescription("更多").performClick()
        rule.waitFor { shown("切换为列表视图") }
        rule.onNodeWithText("切换为列表视图").performClick()
        // The list view shows full paths instead of a tree.
        rule.waitFor { shown("demo/src/drivers/uart.h") }
        // The only settable field in list view is the search box, which filters by path.
        rule.onNode(hasSetTextAction()).performTextInput("main")
        rule.waitFor { shown("demo/src/main.c") && !shown("demo/src/drivers/uart.h") }
    }
}
