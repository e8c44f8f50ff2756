/*
 * Provides the shared noteViewModel factory and tests the notes home screen, NoteScreen, over the
 * real Room database. The home test collects every navigation callback into one list, so the order
 * and the values passed can be checked together. It then inserts a note behind the screen's back
 * and watches the recent list follow the repository flow. The import test answers the screen's
 * document request through the shadow activity and checks that the picked Uri is passed on as
 * given.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Builds a NoteViewModel over the real database, as Hilt would. */
internal fun noteViewModel(db: AppDatabase) = NoteViewModel(
    NoteRepository(
        AppModule.provideNoteDao(db), AppModule.provideCodeSnippetDao(db), AppModule.providePitfallDao(db),
        AppModule.provideProjectDao(db), AppModule.provideDocumentFileDao(db), AppModule.provideDocumentFolderDao(db)
    )
)

/** A tall screen, so the recent list is laid out below the entry cards. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class NoteScreenTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    // An Android compose rule exposes rule.activity, which the import test needs to read and
    // answer started activities through shadows.
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppModule.provideDatabase(context)

    @After
    fun close() {
        db.close()
        // Deleting the file after closing it keeps notes from one test out of the next.
        context.deleteDatabase("fengniao_study.db")
    }

    @Test
    fun homeOpensEntriesListsRecentNotesAndDeletesAfterConfirm() {
        // The list holds strings from the entry callbacks and the Int id from the editor callback,
        // hence Any.
        val opened = mutableListOf<Any>()
        val vm = noteViewModel(db)
        rule.setContent {
            NoteScreen(
                onNavigateToProjectList = { opened += "projects" },
                onNavigateToProtocol = { opened += "protocol" },
                onNavigateToEditor = { opened += it },
                onNavigateToCodeSnippets = { opened += "snippets" },
                viewModel = vm
            )
        }
        // The empty-state text shows that the first load from the database has arrived.
        rule.waitFor { rule.onNodeWithText("暂无笔记").assertExists(); true }
        // The unmerged tree reaches the card's own text, and index 0 is taken because the text
        // appears more than once.
        rule.onAllNodesWithText("快速笔记", useUnmergedTree = true)[0].performClick()
        rule.onNodeWithText("代码片段", useUnmergedTree = true).performClick()
        rule.onNodeWithText("我的项目", useUnmergedTree = true).performClick()
        // Quick note opens the editor with -1, which stands for no existing note, and comes before
        // the two other entries.
        assertEquals(listOf<Any>(-1, "snippets", "projects"), opened)

        // The note is inserted through the repository, not the UI, so the recent list has to pick
        // it up from the database flow.
        val id = runBlocking { vm.repository.saveNote(NoteEntity(title = "串口调试", content = "波特率 115200")) }.toInt()
        rule.waitFor { rule.onNodeWithText("串口调试").assertExists(); true }
        rule.onNodeWithText("串口调试").performClick()
        // Tapping a recent note opens the editor with that note's id.
        assertEquals(id, opened.last())

        rule.onNodeWithText("全部笔记").performClick()
        // The full list is ready once two nodes carry the delete description, and the second one
        // is used.
        rule.waitFor { rule.onAllNodesWithContentDescription("删除").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithContentDescription("删除")[1].performClick()
        // The confirm button uses the same word, and the note is removed only after it is pressed.
        rule.onNodeWithText("删除").performClick()
        rule.waitFor { runBlocking { vm.repository.getAllNotes().first() }.isEmpty() }
    }

    @Test
    fun fileImportButtonHandsThePickedUriOn() {
        val imported = mutableListOf<Uri>()
        rule.setContent { NoteScreen(onFileImport = { imported += it }, viewModel = noteViewModel(db)) }
        rule.onNodeWithContentDescription("导入文件").performClick()
        // Lets the launch the click started reach the shadow activity before the test reads it.
        rule.waitForIdle()
        val activity = shadowOf(rule.activity)
        val request = activity.nextStartedActivityForResult.intent
        // ACTION_OPEN_DOCUMENT is the system document-picker request.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        val uri = Uri.parse("content://docs/notes.txt")
        // Returns RESULT_OK with the Uri as data, which completes the screen's pending activity
        // result.
        activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
        assertEquals(listOf(uri), imported)
    }
}
