/*
 * Starts MainActivity through ActivityScenario and checks the start screen, tab switching, and the
 * screens reached by opening or sharing a file from outside. The empty compose rule attaches to
 * whichever activity is running. Each test builds its input in the cache folder, launches with a
 * plain, ACTION_VIEW or ACTION_SEND intent, and uses waitFor until the expected text appears. The
 * After step closes the activity and deletes the database, so rows imported by one test are gone
 * before the next. EmptyNameProvider serves a content URI whose name query returns no rows.
 */
package com.evvito.study

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The app as it starts: MainActivity with Hilt, Room and the navigation graph. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun close() {
        // The activity is closed before the database file is deleted.
        scenario?.close()
        context.deleteDatabase("fengniao_study.db")
    }

    private fun start(intent: Intent = Intent(context, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
    }

    private fun file(name: String, bytes: ByteArray) = File(context.cacheDir, name).apply { writeBytes(bytes) }

    private fun view(file: File) = Intent(context, MainActivity::class.java)
        .setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(file))

    /**
     * The text may be part of a longer label, since substring matching is on. The call fails once
     * waitFor's default of 5 s runs out.
     */
    private fun waitForText(text: String) = rule.waitFor { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    // The bottom bar comes after the screen's own nodes, which may reuse a tab's name.
    private fun tab(title: String) = rule.onAllNodesWithContentDescription(title, useUnmergedTree = true).onLast().performClick()

    @Test
    fun startsOnQuizHomeAndTabsKeepOneCopyEach() {
        start()
        waitForText("知识卡片")
        listOf("刷题", "笔记", "协议", "我的").forEach { waitForText(it) }
        // The quiz home's own 笔记 icon opens the tab as the bar does: 刷题 then returns home.
        rule.onAllNodesWithContentDescription("笔记", useUnmergedTree = true).onFirst().performClick()
        waitForText("我的项目")
        tab("我的")
        waitForText("数据备份")
        tab("刷题")
        waitForText("知识卡片")
        tab("笔记")
        waitForText("我的项目")
        tab("协议")
        waitForText("UART")
        tab("我的")
        waitForText("数据备份")
        // Back from a tab returns to the start tab, not to the tab before it.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("知识卡片")
    }

    @Test
    fun openedJsonBankIsImported() {
        // The bank holds a single question, so the import message must report exactly 1.
        val bank = """{"questions":[{"type":"SINGLE","category":"c","content":"q","options":["a","b"],"answer":"A"}]}"""
        start(view(file("bank.json", bank.toByteArray())))
        waitForText("成功导入 1 道题目")
    }

    @Test
    fun openedZipOffersItsThreeChoicesAndExtracts() {
        // The archive has one entry inside a demo folder, so after extraction a "demo" entry is
        // expected on screen.
        val zip = File(context.cacheDir, "demo.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("demo/main.c")); it.write("int main(){}".toByteArray()); it.closeEntry()
        }
        start(view(zip))
        waitForText("导入 ZIP 文件")
        listOf("保存为归档", "导入为文档").forEach { waitForText(it) }
        rule.onNodeWithText("解压到资源管理器").performClick()
        // The test waits for any toast to appear before it looks for the extracted folder.
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        waitForText("demo")
    }

    @Test
    fun sharedTextFileOpensTheNotePreview() {
        // The bytes are GBK, not UTF-8, so "第一行" only appears in the preview if the shared file is
        // decoded as GBK.
        val text = file("readme.txt", "第一行".toByteArray(charset("GBK")))
        start(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(text)))
        waitForText("导入为笔记")
        waitForText("第一行")
        // The text must match "导入" exactly, so the "导入为笔记" label alone does not satisfy this
        // check.
        rule.onNodeWithText("导入", useUnmergedTree = true).assertExists()
    }

    @Test
    fun contentWithoutNameRowOpensTheNotePreviewAsUnknownFile() {
        // The provider will serve this file: its name, "shared", is the last path segment of the
        // URI used below.
        file("shared", "共享内容".toByteArray())
        // The provider is registered under the authority used in the URI below, so the resolver
        // sends both the name query and openFile to it.
        Robolectric.setupContentProvider(EmptyNameProvider::class.java, "com.evvito.study.test")
        start(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("content://com.evvito.study.test/shared")))
        // With no display-name row, the preview is expected to show "未知文件" as the name while still
        // reading the content through openFile.
        waitForText("未知文件")
        waitForText("共享内容")
    }
}

/** A provider whose metadata query answers with no rows, and whose files are in the cache folder. */
class EmptyNameProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * The cursor has the display-name column but no rows, so a lookup that moves to the first row
     * finds nothing.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME))
    /**
     * The URI's last path segment maps straight to a file in the cache folder, opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
