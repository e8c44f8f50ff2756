/*
 * Tests the pitfall list and detail screens end to end. The screens write through NoteViewModel
 * and NoteRepository, while the test reads the same tables through the pitfall DAO, so every
 * assertion checks what was really stored. showList and showDetail set the screen content and
 * route its navigation callbacks into opened and backs, which the tests then assert on. Saves,
 * deletes and filter changes reach the screen through database flows, so most checks poll with
 * waitFor. close deletes the database file, so each test starts with no records.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.di.AppModule
import com.evvito.study.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** PitfallListScreen and PitfallDetailScreen over NoteViewModel, NoteRepository and the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class PitfallScreensTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppModule.provideDatabase(context)
    /**
     * The repository and the test helpers share this DAO instance, so the test reads exactly what
     * the screens wrote.
     */
    private val dao = AppModule.providePitfallDao(db)
    private val viewModel = NoteViewModel(
        NoteRepository(
            AppModule.provideNoteDao(db), AppModule.provideCodeSnippetDao(db), dao, AppModule.provideProjectDao(db),
            AppModule.provideDocumentFileDao(db), AppModule.provideDocumentFolderDao(db)
        )
    )
    /**
     * The ids the list asked to open, in the order it asked.
     */
    private val opened = mutableListOf<Int>()
    /**
     * The number of times the detail screen called onNavigateBack.
     */
    private var backs = 0

    private fun pitfalls() = runBlocking { dao.getAllPitfalls().first() }
    /**
     * Counts the nodes whose text matches exactly, so it returns false instead of throwing when
     * none or several match.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun insert(title: String, problem: String, solution: String, category: String) =
        runBlocking { dao.insertPitfall(PitfallEntity(title = title, problem = problem, solution = solution, category = category)).toInt() }

    private fun showList() = rule.setContent {
        PitfallListScreen(onNavigateBack = {}, onNavigateToAdd = {}, onNavigateToDetail = { opened += it }, viewModel = viewModel)
    }

    private fun showDetail(id: Int) = rule.setContent {
        PitfallDetailScreen(pitfallId = id, onNavigateBack = { backs++ }, viewModel = viewModel)
    }

    @After
    fun close() {
        db.close()
        context.deleteDatabase("fengniao_study.db")
    }

    @Test
    fun listAddsSharesOpensAndDeletes() {
        showList()
        rule.onNodeWithContentDescription("添加踩坑记录").performClick()
        rule.onNodeWithText("标题").performTextInput("串口乱码")
        rule.onNodeWithText("问题描述").performTextInput("波特率不一致")
        rule.onNodeWithText("解决方案").performTextInput("统一为 115200")
        rule.onNodeWithText("保存").performClick()
        // The test waits for both the stored row and the card on screen, because either one can
        // lag behind the other.
        rule.waitFor { pitfalls().size == 1 && shown("串口乱码") }
        val saved = pitfalls().single()
        // No category was typed, so the saved record gets the default category.
        assertEquals("其他", saved.category)

        rule.onNodeWithContentDescription("分享").performClick()
        // The chooser's inner EXTRA_INTENT carries the plain text, whose first line is a bracketed
        // label followed by the title.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("【踩坑记录】串口乱码"))

        // The unmerged tree reaches the title text inside the card.
        rule.onNodeWithText("串口乱码", useUnmergedTree = true).performClick()
        assertEquals(listOf(saved.id), opened)

        // Delete asks for confirmation, and the confirm button reuses the same word.
        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("删除").performClick()
        rule.waitFor { pitfalls().isEmpty() && shown("暂无踩坑记录") }
    }

    @Test
    fun searchAndCategoryFilter() {
        // UART appears only in the first record's category and in the third record's solution, so
        // a search that skips categories matches just the third record.
        insert("串口乱码", "波特率不一致", "统一波特率", "UART")
        insert("无应答", "地址错误", "检查 I2C 地址", "I2C")
        insert("数据溢出", "缓冲区太小", "加大 UART 缓冲", "DMA")
        showList()
        rule.waitFor { shown("数据溢出") }

        // Search covers title, problem and solution, ignoring case
        rule.onNodeWithText("搜索踩坑记录").performTextInput("uart")
        rule.waitFor { shown("数据溢出") && !shown("串口乱码") && !shown("无应答") }
        // A query with no match shows the empty-result text, not an empty list.
        rule.onNodeWithText("uart").performTextReplacement("不存在")
        rule.waitFor { shown("没有匹配的记录") }
        // The search is cleared so that only the category filter applies next.
        rule.onNodeWithText("不存在").performTextReplacement("")

        // More than one node can read exactly I2C, and the test relies on the first being the
        // filter chip.
        rule.onAllNodesWithText("I2C").onFirst().performClick()
        rule.waitFor { shown("无应答") && !shown("串口乱码") && !shown("数据溢出") }
        rule.onNodeWithText("全部").performClick()
        // The show-all chip removes the filter, so all three records are listed again.
        rule.waitFor { shown("无应答") && shown("串口乱码") && shown("数据溢出") }
    }

    @Test
    fun detailEditsSavesSharesAndDeletes() {
        val id = insert("串口乱码", "波特率不一致", "统一波特率", "UART")
        showDetail(id)
        rule.waitFor { shown("串口乱码") && shown("踩坑详情") }

        rule.onNodeWithContentDescription("分享").performClick()
        val chooser = shadowOf(rule.activity).nextStartedActivity
        // The shared text carries the solution under a Markdown section heading.
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!.contains("## 解决方案\n统一波特率"))

        rule.onNodeWithContentDescription("编辑").performClick()
        rule.onNodeWithText("标题").performTextReplacement("串口数据乱码")
        rule.onNodeWithText("分类").performTextReplacement("串口")
        rule.onNodeWithText("保存").performClick()
        // After saving, the screen goes back to the detail view, and the title in the table has
        // changed.
        rule.waitFor { pitfalls().single().title == "串口数据乱码" && shown("踩坑详情") }
        assertEquals("串口", pitfalls().single().category)
        // The save reports itself with a toast.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        assertTrue(shown("串口数据乱码"))

        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("删除").performClick()
        // Deleting from the detail screen calls onNavigateBack exactly once.
        rule.waitFor { pitfalls().isEmpty() && backs == 1 }
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backWhileEditingCancelsTheEdit() {
        val id = insert("串口乱码", "波特率不一致", "统一波特率", "UART")
        showDetail(id)
        rule.waitFor { shown("串口乱码") }

        rule.onNodeWithContentDescription("编辑").performClick()
        rule.onNodeWithText("标题").performTextReplacement("临时标题")
        // System back goes through the activity's dispatcher, and while editing the screen handles
        // it by leaving edit mode instead of navigating away.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitFor { shown("踩坑详情") && shown("串口乱码") }
        // The back press only cancelled the edit, so onNavigateBack was never called.
        assertEquals(0, backs)

        // Editing again starts from the stored record, not the discarded text
        rule.onNodeWithContentDescription("编辑").performClick()
        rule.waitFor { shown("串口乱码") && !shown("临时标题") }
        // The first back arrow leaves edit mode and the second leaves the screen, so backs becomes
        // 1.
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithContentDescription("返回").performClick()
        assertEquals(1, backs)
        // The discarded title was never written.
        assertEquals("串口乱码", pitfalls().single().title)
    }
}
