/*
 * Drives NoteEditorScreen against the real Room database through a NoteViewModel from
 * noteViewModel, then reads the repository afterwards to check what the editor stored. Each test
 * renders the screen, acts through the toolbar, dialogs and top bar, and waits for a toast or a
 * database change before it asserts, because saves are asynchronous. NoteImportCache is static
 * state that the editor consumes on open, so close clears it after every test. Among the settable
 * text fields, the first is the title and the second is the body.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.NoteType
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A wide screen, so the whole toolbar and top bar are on it. */
@Config(qualifiers = "w1000dp-h1000dp")
@RunWith(RobolectricTestRunner::class)
class NoteEditorScreenTest {
    /**
     * Order 0 makes RegisterComponentActivity apply before createComposeRule at order 1, which
     * launches the host activity the screen runs in.
     */
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new instance for each test, so every test gets its own database handle and
     * view model.
     */
    private val db = AppModule.provideDatabase(context)
    private val vm = noteViewModel(db)

    @After
    fun close() {
        // Clearing the cache keeps a pending import left by one test from filling the next test's
        // new note.
        NoteImportCache.clear()
        db.close()
        // The handle is closed before the file is deleted, and the name must be the one AppModule
        // opens, so the next test starts with an empty database.
        context.deleteDatabase("fengniao_study.db")
    }

    /**
     * Blocks the test thread for one snapshot, the first value the repository's notes flow emits.
     */
    private fun notes() = runBlocking { vm.repository.getAllNotes().first() }

    /**
     * Reads the second settable node, the body, through EditableText so it returns the typed value
     * rather than the field's label.
     */
    private fun content() = rule.onAllNodes(hasSetTextAction())[1].fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    @Test
    fun newNoteUsesToolbarAndLinkDialogThenSavesAndUpdates() {
        // Without a noteId the editor opens as a new note.
        rule.setContent { NoteEditorScreen(onNavigateBack = {}, viewModel = vm) }
        rule.onNodeWithText("新建笔记").assertExists()
        rule.onNodeWithText("保存").assertIsNotEnabled()
        // Bold with no selection inserts placeholder text between the markers, and the link dialog
        // then wraps that text, so the link ends up inside the bold markers.
        rule.onNodeWithContentDescription("加粗").performClick()
        rule.onNodeWithContentDescription("链接").performClick()
        rule.onNodeWithText("链接地址").performTextInput("http://x")
        rule.onNodeWithText("插入").performClick()
        assertEquals("**[加粗文字](http://x)**", content())
        // This type chip is what the saved row later shows as NoteType.PITFALL.
        rule.onNodeWithText("踩坑").performClick()

        rule.onNodeWithText("保存").performClick()
        // Saving runs off the test thread, so the test waits for the success toast before it reads
        // the database.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "笔记保存成功" }
        val saved = notes().single()
        // An empty title is stored as a default title, not left blank.
        assertEquals("未命名笔记", saved.title)
        assertEquals(NoteType.PITFALL, saved.type)

        // The same editor updates the note it saved rather than inserting another.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("串口")
        rule.onNodeWithText("保存").performClick()
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "笔记已更新" }
        // One title in the list shows that the second save changed the saved row and did not add
        // another.
        assertEquals(listOf("串口"), notes().map { it.title })
    }

    @Test
    fun existingNoteLoadsAndTemplatesAndCodeBlocksInsert() {
        // saveNote returns the new row id as a Long, and the screen takes an Int.
        val id = runBlocking { vm.repository.saveNote(NoteEntity(title = "I2C", content = "地址 0x50")) }.toInt()
        rule.setContent { NoteEditorScreen(noteId = id, onNavigateBack = {}, viewModel = vm) }
        // The note loads asynchronously, so the test waits until the body holds the stored text.
        rule.waitFor { content() == "地址 0x50" }
        rule.onNodeWithText("编辑笔记").assertExists()
        // Undo is disabled right after loading, so loading a note does not count as an edit.
        rule.onNodeWithContentDescription("撤销").assertIsNotEnabled()
        rule.onNodeWithContentDescription("代码块").performClick()
        rule.onNodeWithText("python").performClick()
        rule.onNodeWithContentDescription("模板").performClick()
        rule.onNodeWithText("学习笔记").performClick()
        // The code block goes on a new line after the existing text, and the template replaces the
        // block's placeholder line, so the heading follows straight after the fence.
        assertTrue(content().startsWith("地址 0x50\n```python\n# 学习笔记"))

        rule.onNodeWithContentDescription("撤销").performClick()
        // One undo removes only the template and leaves the python fence with its placeholder
        // line.
        assertEquals("地址 0x50\n```python\n代码\n```\n", content())
        rule.onNodeWithText("保存").performClick()
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "笔记已更新" }
        // The save updates the loaded row by its id and stores the undone text.
        assertEquals(listOf(id to "地址 0x50\n```python\n代码\n```\n"), notes().map { it.id to it.content })
    }

    @Test
    fun importedFileFillsANewNoteAndModesCycle() {
        // The third value is what the saved note later holds as its language.
        NoteImportCache.setPending("main", "# 大标题\n- 一项", "c")
        rule.setContent { NoteEditorScreen(onNavigateBack = {}, viewModel = vm) }
        rule.waitFor { content() == "# 大标题\n- 一项" }
        // The editor takes the pending import when it opens, so nothing is pending once the
        // content shows.
        assertFalse(NoteImportCache.hasPending())
        rule.onNodeWithText("main").assertExists()

        // The first toggle shows a rendered preview: the heading without its # and the list item
        // as a bullet.
        rule.onNodeWithContentDescription("切换模式").performClick()
        rule.onNodeWithText("大标题").assertExists()
        rule.onNodeWithText("• 一项").assertExists()
        // In preview only the title field is still editable.
        assertEquals(1, rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
        rule.onNodeWithContentDescription("切换模式").performClick()
        // The second toggle shows the editor and the preview together, giving two settable fields.
        assertEquals(2, rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
        rule.onNodeWithText("大标题").assertExists()
        rule.onNodeWithContentDescription("切换模式").performClick()
        // The third toggle returns to the editor alone, and no node then reads the bare heading
        // because the body shows it with its leading #.
        rule.onAllNodesWithText("大标题").assertCountEquals(0)

        rule.onNodeWithText("保存").performClick()
        rule.waitFor { notes().isNotEmpty() }
        // The imported title and language reach the saved row.
        assertEquals("main" to "c", notes().single().let { it.title to it.language })
    }

    @Test
    fun shareAsFileSendsTheMarkdownThroughTheFileProvider() {
        NoteImportCache.setPending("协议", "帧头 0xAA")
        rule.setContent { NoteEditorScreen(onNavigateBack = {}, viewModel = vm) }
        rule.waitFor { content() == "帧头 0xAA" }
        rule.onNodeWithContentDescription("分享").performClick()
        rule.onNodeWithText("分享为 Markdown 文件").performClick()
        // The share option starts a chooser, which Robolectric records on the application, and the
        // real send intent travels in its EXTRA_INTENT.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream Uri uses the app's FileProvider authority and a cache path named after the
        // note title with .md added.
        assertEquals("com.evvito.study.fileprovider", uri.authority)
        assertEquals("/cache/shared/协议.md", uri.path)
        // The file on disk holds exactly the note body.
        assertEquals("帧头 0xAA", File(context.cacheDir, "shared/协议.md").readText())
        // Choosing the file option closes the share menu, so the text option is gone.
        rule.onAllNodesWithText("分享为文本").assertCountEquals(0)
    }
}
