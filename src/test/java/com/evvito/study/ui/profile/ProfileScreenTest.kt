/*
 * Tests ProfileScreen with a fake ActivityResultRegistry, so the document picker never leaves the
 * test. Every launch records the MIME types it was given and answers at once with whatever picked
 * holds. picked is read at launch time, so it must be set before the click that opens the picker.
 * Backups are written to a backup folder in the external files directory, and close removes that
 * folder together with the database.
 */
package com.evvito.study.ui.profile

import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db: AppDatabase = AppModule.provideDatabase(context)

    /** What the document picker hands back, and the MIME types it was opened with. */
    private var picked: Uri? = null
    private val pickerTypes = mutableListOf<List<String>>()

    /**
     * Provided through LocalActivityResultRegistryOwner, it takes the place of the activity's
     * registry for launchers the screen creates.
     */
    private val registryOwner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                @Suppress("UNCHECKED_CAST")
                pickerTypes += (input as Array<String>).toList()
                // The result is delivered during the launch itself, so the screen receives the Uri
                // before the click returns.
                dispatchResult(requestCode, picked)
            }
        }
    }

    @After
    fun close() {
        db.close()
        context.deleteDatabase("fengniao_study.db")
        // Removing the backup folder leaves exactly one backup file for the restore step of the
        // next run.
        File(context.getExternalFilesDir(null), "backup").deleteRecursively()
    }

    private var helpOpened = false

    private fun showProfile() {
        val vm = profileViewModel(context, db)
        rule.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides registryOwner) {
                ProfileScreen(onNavigateToHelp = { helpOpened = true }, viewModel = vm)
            }
        }
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** A row of the profile list, scrolled into the window first. */
    private fun row(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Substring matching lets a dialog message be found by its opening words.
     */
    private fun waitForText(text: String) =
        rule.waitFor { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun statsBackupAndRestoreBothWays() {
        runBlocking { db.noteDao().insertNote(NoteEntity(title = "笔记", content = "c")) }
        showProfile()
        waitForText("笔记数")
        // The stats have loaded once exactly one node reads 1, the note count.
        rule.waitFor { rule.onAllNodesWithText("1").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("0%").assertExists()

        row("数据备份"); click("备份")
        waitForText("备份成功！")
        // The backup summary counts the one note.
        rule.onNodeWithText("• 1 条笔记", substring = true).assertExists()
        click("确定")

        row("数据恢复")
        // The backup just written is the only file in the folder, and its name is the entry the
        // restore dialog lists.
        val backup = File(context.getExternalFilesDir(null), "backup").listFiles()!!.single()
        click(backup.name)
        waitForText("恢复成功！")
        click("确定")
        // The note count becomes 2, so restore added the backed-up note beside the existing row
        // instead of replacing it.
        rule.waitFor { rule.onAllNodesWithText("2").fetchSemanticsNodes().size == 1 }

        // 从其他位置选择: a file that is not a backup is refused.
        picked = Uri.fromFile(File(context.cacheDir, "not_backup.json").apply { writeText("[1, 2]") })
        row("数据恢复"); click("从其他位置选择")
        waitForText("恢复失败: ")
        // The picker was opened once, with JSON first and any type as a fallback.
        assertEquals(listOf("application/json", "*/*"), pickerTypes.single())
    }

    @Test
    fun importQuestionBankAboutAndHelp() {
        showProfile()
        // The file is only written here, and the fake registry returns it when the import opens
        // the picker.
        picked = Uri.fromFile(File(context.cacheDir, "bank.json").apply { writeText(QUESTION_BANK) })
        row("导入题库")
        rule.onNodeWithText("支持导入 JSON 格式的题库文件：").assertExists()
        click("选择文件")
        waitForText("导入成功")
        // The dialog reports how many questions were imported from the file.
        rule.onNodeWithText("✓ 成功导入 2 道题目").assertExists()
        click("确定")

        row("关于")
        waitForText("嵌入式学习助手")
        click("确定")

        row("使用帮助")
        // The help row calls onNavigateToHelp straight away, without a dialog.
        assertTrue(helpOpened)
    }
}
