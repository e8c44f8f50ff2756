/*
 * Exercises ProfileViewModel's backup, restore, question bank import and profile statistics
 * against the real Room database that AppModule builds, run under Robolectric. Each test seeds
 * rows through the DAOs, builds the view model with profileViewModel, starts one operation and
 * then polls. Polling idles the main looper until operationResult or importResult is set and
 * isLoading is false. result() then clears the outcome, so a later call on the same view model
 * waits for its own. Every database opened is kept in dbs so that emptyDatabase and the @After
 * hook can close it and delete the file, and the backup directory is removed after each test.
 */
package com.evvito.study.ui.profile

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.database.entity.AnswerRecordEntity
import com.evvito.study.data.database.entity.CheckInEntity
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.database.entity.StudyDayEntity
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.data.repository.QuizRepository
import com.evvito.study.di.AppModule
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ProfileViewModel as Hilt would build it, over the database AppModule provides. */
internal fun profileViewModel(context: Context, db: AppDatabase) = ProfileViewModel(
    context,
    QuizRepository(
        context, AppModule.provideQuestionDao(db), AppModule.provideKnowledgeCardDao(db),
        AppModule.provideWrongRecordDao(db), AppModule.provideAnswerRecordDao(db), AppModule.provideStudyDayDao(db),
        AppModule.provideCheckInDao(db), AppModule.provideCorrectRecordDao(db)
    ),
    NoteRepository(
        AppModule.provideNoteDao(db), AppModule.provideCodeSnippetDao(db), AppModule.providePitfallDao(db),
        AppModule.provideProjectDao(db), AppModule.provideDocumentFileDao(db), AppModule.provideDocumentFolderDao(db)
    ),
    AppModule.provideNoteDao(db), AppModule.provideCodeSnippetDao(db), AppModule.providePitfallDao(db),
    AppModule.provideStudyDayDao(db), AppModule.provideCheckInDao(db)
)

/**
 * Two questions in one category, typed "SINGLE" and lowercase "judge". statsAndQuestionBankImport
 * expects both to import, so the type is read regardless of case. It also calls single() on the
 * category list, which only works because the category is shared.
 */
internal const val QUESTION_BANK =
    """{"questions":[{"type":"SINGLE","category":"C语言","content":"sizeof(char)?","options":["1","2"],"answer":"A"},
    {"type":"judge","category":"C语言","content":"指针大小与所指类型有关。","options":["正确","错误"],"answer":"B"}]}"""

/**
 * Robolectric supplies the application Context, the main Looper and the cache and external files
 * directories used below.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every database opened during a test, including ones reopened by emptyDatabase, so cleanup
     * can close all of them.
     */
    private val dbs = mutableListOf<AppDatabase>()

    private fun open() = AppModule.provideDatabase(context).also { dbs += it }

    /**
     * Gives a database with no rows. All open handles are closed first so the file can be deleted,
     * then a fresh database is opened and tracked. The deleted name has to be the file
     * provideDatabase opens, or the restore test would see leftover rows.
     */
    private fun emptyDatabase(): AppDatabase {
        dbs.forEach { it.close() }
        context.deleteDatabase("fengniao_study.db")
        return open()
    }

    @After
    fun close() {
        dbs.forEach { it.close() }
        context.deleteDatabase("fengniao_study.db")
        // backupData writes into this directory. Removing it keeps getBackupFiles from seeing an
        // earlier test's files, since the backup test expects exactly one.
        File(context.getExternalFilesDir(null), "backup").deleteRecursively()
    }

    /** The view model works on the main looper and Room on its own threads. */
    private fun waitUntil(condition: () -> Boolean) {
        // Deadline of 5000 ms. The condition is checked before each round. A round idles the main
        // looper so queued view-model coroutines run, then sleeps 20 ms to give Room's threads
        // time. Once the deadline has passed, check throws IllegalStateException with "condition
        // not met".
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "condition not met" }
            Thread.sleep(20)
        }
    }

    private fun ProfileViewModel.result(): OperationResult {
        // Waiting on isLoading as well means the operation has fully finished, not only published
        // its outcome.
        waitUntil { operationResult.value != null && !isLoading.value }
        // Clearing the outcome means the next result() on the same view model needs a new outcome
        // instead of returning this one; the loop in brokenBackupIsRefusedBothWays depends on
        // that.
        return operationResult.value!!.also { clearOperationResult() }
    }

    /**
     * Writes the bytes to a file of that name in the cache directory, replacing earlier content,
     * and returns the file.
     */
    private fun file(name: String, bytes: ByteArray) = File(context.cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun backupThenRestoreIntoEmptiedDatabase() = runBlocking {
        val db = open()
        // One row of each kind the backup covers. StudyDayEntity's second argument is the question
        // count that the restore is later checked against.
        db.noteDao().insertNote(NoteEntity(title = "笔记", content = "正文", category = "STM32"))
        db.codeSnippetDao().insertSnippet(CodeSnippetEntity(title = "片段", code = "int a;", language = "c"))
        db.pitfallDao().insertPitfall(PitfallEntity(title = "坑", problem = "p", solution = "s", category = "c"))
        db.studyDayDao().insertStudyDay(StudyDayEntity("2026-01-02", 3, 2))
        db.checkInDao().insertCheckIn(CheckInEntity("2026-01-02", 5L))
        val vm = profileViewModel(context, db)

        // The message counts only notes, snippets and pitfalls. Study days and check-ins still go
        // into the file, which the "checkIns" key check below confirms.
        val backup = vm.result { backupData() }
        assertTrue(backup.message, backup.success)
        assertTrue(backup.message.startsWith("备份成功！"))
        assertTrue(backup.message.endsWith("• 1 条笔记\n• 1 个代码片段\n• 1 条踩坑记录"))
        val files = vm.getBackupFiles()
        assertEquals(1, files.size)
        val written = files.single()
        // Backups land in a backup folder under the external files directory, named with an
        // eight-digit date and a six-digit time.
        assertEquals(File(context.getExternalFilesDir(null), "backup"), written.parentFile)
        assertTrue(written.name, written.name.matches(Regex("evvito_backup_\\d{8}_\\d{6}\\.json")))
        assertTrue(written.readText().contains("\"checkIns\""))

        // Newest first; files other than .json are not listed.
        File(written.parentFile, "evvito_backup_old.json").apply { writeText("{}"); setLastModified(1000L) }
        File(written.parentFile, "notes.txt").writeText("x")
        // Sorted by last-modified time, newest first: the fresh backup comes before the file
        // stamped 1000 ms after the epoch.
        assertEquals(listOf(written.name, "evvito_backup_old.json"), vm.getBackupFiles().map { it.name })

        // The first view model stays bound to the closed database, so restoring needs a new one
        // over the emptied database.
        val empty = emptyDatabase()
        val vm2 = profileViewModel(context, empty)
        val restored = vm2.result { restoreFromFile(written) }
        assertEquals("恢复成功！\n\n已恢复:\n• 1 条笔记\n• 1 个代码片段\n• 1 条踩坑记录", restored.message)
        val note = empty.noteDao().getAllNotes().first().single()
        assertEquals(listOf("笔记", "正文", "STM32"), listOf(note.title, note.content, note.category))
        assertEquals("int a;", empty.codeSnippetDao().getAllSnippets().first().single().code)
        assertEquals("s", empty.pitfallDao().getAllPitfalls().first().single().solution)
        // Study days and check-ins come back too, though the restore message does not count them.
        assertEquals(3, empty.studyDayDao().getStudyDay("2026-01-02")?.questionCount)
        assertEquals(5L, empty.checkInDao().getCheckIn("2026-01-02")?.checkInTime)

        // A second restore adds the rows again rather than overwriting them.
        vm2.result { restoreFromFile(written) }
        assertEquals(2, empty.noteDao().getAllNotes().first().size)
    }

    /**
     * Runs the action on the test thread, which only starts the work, then waits for and returns
     * its outcome.
     */
    private fun ProfileViewModel.result(action: ProfileViewModel.() -> Unit): OperationResult {
        action()
        return result()
    }

    @Test
    fun restoreFromUriReadsGbkSkipsBadEntriesAndIgnoresUnknownKeys() = runBlocking {
        val db = open()
        db.noteDao().insertNote(NoteEntity(title = "已有", content = "x"))
        // Unknown top-level and per-note keys must be ignored. The second note's type matches no
        // enum value and is skipped, so one note is reported. The note already in the table stays,
        // because restore adds rows rather than replacing them.
        val json = """{"version":2,"futureField":true,"notes":[
            {"title":"中文笔记","content":"内容","type":"PITFALL","category":"分类","language":"","createTime":1,"updateTime":2,"extra":0},
            {"title":"旧类型","content":"x","type":"NO_SUCH_TYPE","category":"","language":"","createTime":1,"updateTime":1}],
            "studyDays":[{"date":"2026-01-03","questionCount":12,"correctCount":10}],
            "checkIns":[{"date":"2026-01-03","checkInTime":9}]}"""
        // Encoded as GBK rather than UTF-8; the title check below passes only if restoreData
        // decodes it correctly.
        val uri = Uri.fromFile(file("gbk.json", json.toByteArray(charset("GBK"))))

        val vm = profileViewModel(context, db)
        val result = vm.result { restoreData(uri) }
        // Absent snippet and pitfall arrays count as zero rather than failing the restore.
        assertEquals("恢复成功！\n\n已恢复:\n• 1 条笔记\n• 0 个代码片段\n• 0 条踩坑记录", result.message)
        val notes = db.noteDao().getAllNotes().first()
        assertEquals(setOf("已有", "中文笔记"), notes.map { it.title }.toSet())
        assertEquals("PITFALL", notes.first { it.title == "中文笔记" }.type.name)
        // The uri path also restores study days and check-ins.
        assertEquals(12, db.studyDayDao().getStudyDay("2026-01-03")?.questionCount)
        assertEquals(9L, db.checkInDao().getCheckIn("2026-01-03")?.checkInTime)
    }

    @Test
    fun brokenBackupIsRefusedBothWays() = runBlocking {
        val db = open()
        val vm = profileViewModel(context, db)
        val notJson = file("broken.json", "这不是备份".toByteArray())
        val missingFields = file("partial.json", """{"notes":[{"title":"t"}]}""".toByteArray())

        // Three failure routes on one view model: text that is not JSON through a Uri, a note
        // lacking required fields through a File, and a file that does not exist.
        for (action in listOf<ProfileViewModel.() -> Unit>(
            { restoreData(Uri.fromFile(notJson)) },
            { restoreFromFile(missingFields) },
            { restoreFromFile(File(context.cacheDir, "missing.json")) }
        )) {
            val result = vm.result(action)
            assertFalse(result.success)
            assertTrue(result.message, result.message.startsWith("恢复失败: "))
        }
        // None of the attempts left a note behind, including the partial one.
        assertEquals(0, db.noteDao().getTotalCount().first())
    }

    @Test
    fun statsAndQuestionBankImport() = runBlocking {
        val db = open()
        val vm = profileViewModel(context, db)
        // Collecting keeps stats subscribed while rows change below. The job is cancelled at the
        // end so the view model scope holds no running collector.
        val collector = vm.viewModelScope.launch { vm.stats.collect {} }

        // QUESTION_BANK holds two questions, which the import reports as questionCount 2.
        vm.importQuestionBank(Uri.fromFile(file("bank.json", QUESTION_BANK.toByteArray())))
        waitUntil { vm.importResult.value != null && !vm.isLoading.value }
        val imported = vm.importResult.value!!
        assertTrue(imported.errorMessage, imported.success)
        assertEquals(2, imported.questionCount)
        vm.clearImportResult()

        // Takes the id of the first question in the only category; single() throws unless the bank
        // has exactly one category.
        val id = db.questionDao().getAllCategories().first().let { db.questionDao().getQuestionsByCategory(it.single()).first()[0].id }
        // One correct and two wrong answers give 1 of 3, which ProfileStats shows as correctRate
        // 33.
        db.answerRecordDao().insertRecord(AnswerRecordEntity(questionId = id, isCorrect = true))
        db.answerRecordDao().insertRecord(AnswerRecordEntity(questionId = id, isCorrect = false))
        db.answerRecordDao().insertRecord(AnswerRecordEntity(questionId = id, isCorrect = false))
        db.studyDayDao().insertStudyDay(StudyDayEntity("2026-01-02", 3, 1))
        db.noteDao().insertNote(NoteEntity(title = "n", content = "c"))
        // questionCount is 2, the imported questions, not the three answer records or the study
        // day's 3. studyDays counts the single study day row, and noteCount counts the one note.
        waitUntil { vm.stats.value == ProfileStats(studyDays = 1, questionCount = 2, noteCount = 1, correctRate = 33) }
        collector.cancel()
    }
}
