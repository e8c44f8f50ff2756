/*
 * Runs NoteViewModel's project jobs against a real Room database and the app's files and cache
 * directories: create, delete, ZIP import, archive import and extraction, and export. Each job
 * reports from background work through a callback or successMessage, so await pumps the main
 * looper and polls until a result appears or ten seconds pass. The import tests share one sample
 * ZIP built by projectZip, and the file counts they assert depend on that sample. close wipes the
 * database, files and cache, so project folders and archives do not carry over between tests.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.di.AppModule
import com.evvito.study.util.ArchiveUtils
import com.evvito.study.util.projectZip
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The project jobs as NoteViewModel runs them over a real Room database and files. */
@RunWith(RobolectricTestRunner::class)
class ProjectJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db: AppDatabase = AppModule.provideDatabase(context)
    private val repository = NoteRepository(
        AppModule.provideNoteDao(db), AppModule.provideCodeSnippetDao(db), AppModule.providePitfallDao(db),
        AppModule.provideProjectDao(db), AppModule.provideDocumentFileDao(db), AppModule.provideDocumentFolderDao(db)
    )
    private val viewModel = NoteViewModel(repository)
    /**
     * The ZIP is built inside the cache directory, which close deletes after every test.
     */
    private val zip = projectZip(File(context.cacheDir, "in/demo.zip"))

    @After
    fun close() {
        db.close()
        context.deleteDatabase("fengniao_study.db")
        context.filesDir.deleteRecursively()
        context.cacheDir.deleteRecursively()
    }

    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling the main looper runs work posted to the main thread, such as callbacks and
            // state updates from the jobs, before the value is read.
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            // Once the deadline passes, check throws IllegalStateException, which fails the test
            // instead of leaving it hanging.
            check(System.currentTimeMillis() < end) { "timed out" }
            // A short sleep gives background threads time to make progress between polls.
            Thread.sleep(20)
        }
    }

    private fun projects() = runBlocking { repository.getAllProjects().first() }

    @Test
    fun createAndDeleteProjectWithItsNotesAndFolder() {
        viewModel.saveProject("固件", "STM32")
        assertEquals("项目创建成功", await { viewModel.successMessage.value })
        val project = projects().single()
        // The note is linked to the project through projectId, so deleting the project has to
        // remove it too.
        runBlocking { repository.saveNote(NoteEntity(title = "n", content = "c", projectId = project.id)) }
        // The project folder is created by hand so that its removal can be observed.
        val dir = ArchiveUtils.getProjectDir(context, project.id).apply { mkdirs() }
        // Without this the await below would return the creation message at once instead of
        // waiting for the delete's own message.
        viewModel.clearSuccessMessage()
        viewModel.deleteProject(project, context)
        // The message reports the one linked note that was deleted along with the project.
        assertEquals("项目已删除，同时删除了 1 篇关联笔记", await { viewModel.successMessage.value })
        assertTrue(projects().isEmpty())
        assertFalse(dir.exists())
    }

    @Test
    fun importZipExtractsIntoTheNewProject() {
        val progress = mutableListOf<String>()
        var done: Pair<Boolean, String>? = null
        // The arguments are the project name, a progress sink, the context, the source Uri, and a
        // completion taking a success flag and a message.
        viewModel.importProjectFromZip("demo", { progress += it }, context, Uri.fromFile(zip)) { ok, msg -> done = ok to msg }
        val (ok, message) = await { done }
        // Passing the message as the failure text shows why the import failed.
        assertTrue(message, ok)
        // The expected size is read back from the extracted project folder, so it matches whatever
        // extraction actually wrote.
        assertEquals("成功导入 demo\n共 4 个文件（${ArchiveUtils.formatSize(ArchiveUtils.getProjectSize(context, projects().single().id))}）（跳过 4 个）", message)
        assertEquals("正在分析 ZIP 包...", progress.first())
        // Progress counts up to the four files that were extracted.
        assertTrue(progress.any { it.startsWith("解压中 (4/4)") })
        val project = projects().single()
        assertEquals(4, project.fileCount)
        assertTrue(project.description.startsWith("包含 4 个文件"))
        val files = viewModel.getProjectFiles(context, project.id).map { it.path }
        // Paths start with the project name as a folder, and only these four files from the sample
        // are kept.
        assertEquals(listOf("demo/doc/spec.docx", "demo/src/drivers/uart.h", "demo/src/main.c", "demo/说明.txt"), files)
    }

    @Test
    fun importAsArchiveThenExtractIt() {
        var saved: Triple<Boolean, String, Int?>? = null
        viewModel.importProjectAsArchive("demo", context, Uri.fromFile(zip)) { ok, msg, id -> saved = Triple(ok, msg, id) }
        val (ok, message, id) = await { saved }
        assertTrue(message, ok)
        // The message gives the project name, the file count and the size of the ZIP file itself.
        assertEquals("demo · 7 个文件 · ${ArchiveUtils.formatSize(zip.length())}", message)
        val archived = projects().single()
        assertEquals(id, archived.id)
        assertEquals(7, archived.fileCount)
        val archive = File(archived.archivePath!!)
        assertTrue(archive.exists())
        // The archive view lists .git and Objects, but the extracted file lists in the tests above
        // do not contain them.
        assertEquals(listOf(".git", "doc", "Objects", "src", "说明.txt"), archiveFileTree(viewModel.getArchiveFiles(archive.path)).single().children.map { it.name })

        var extracted: Pair<Boolean, String>? = null
        // A successful extraction clears archivePath, deletes the archive and sets fileCount to
        // the number of extracted files.
        viewModel.extractArchivedProject(context, archived.id, archive.path, {}) { s, m -> extracted = s to m }
        assertEquals(true to "解压成功！4 个文件", await { extracted })
        val project = projects().single()
        assertNull(project.archivePath)
        assertEquals(4, project.fileCount)
        assertFalse(archive.exists())
        assertEquals(4, viewModel.getProjectFiles(context, project.id).size)
    }

    @Test
    fun exportZipsTheProjectIntoTheCache() {
        // Id 9 has no project row, so the export works from the folder alone.
        val dir = ArchiveUtils.getProjectDir(context, 9)
        File(dir, "src/main.c").apply { parentFile!!.mkdirs(); writeText("int x;") }
        File(dir, "README.md").writeText("# demo")
        val progress = mutableListOf<Pair<Int, Int>>()
        var done: Triple<Boolean, String, File?>? = null
        viewModel.exportAndShareProject(context, 9, "demo", { c, t -> progress += c to t }) { ok, msg, f -> done = Triple(ok, msg, f) }
        val (ok, _, file) = await { done }
        assertTrue(ok)
        assertEquals(File(context.cacheDir, "share_temp/demo.zip"), file)
        // Progress is reported once per file as done and total, so two files give (1, 2) and then
        // (2, 2).
        assertEquals(listOf(1 to 2, 2 to 2), progress)
        // Entry names are relative to the project folder.
        assertEquals(setOf("README.md", "src/main.c"), ZipFile(file).use { z -> z.entries().toList().map { it.name }.toSet() })

        var missing: Triple<Boolean, String, File?>? = null
        // Id 10 has no folder, so the job fails with a message and no file.
        viewModel.exportAndShareProject(context, 10, "none", { _, _ -> }) { ok2, msg, f -> missing = Triple(ok2, msg, f) }
        assertEquals(Triple(false, "项目目录不存在", null), await { missing })
    }
}
