/*
 * Builds the database through the same AppModule provider the app uses, takes every DAO from
 * AppModule as well, and runs each query once against rows the test inserts. Each test is a
 * blocking coroutine that reads every Flow once with first and checks counts and values. The After
 * step closes the database and deletes its file. Deleting the file also matters for the migration
 * test, which writes an old version-3 file at that path before it opens the database.
 */
package com.evvito.study.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.data.database.entity.AnswerRecordEntity
import com.evvito.study.data.database.entity.CheckInEntity
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.database.entity.CorrectRecordEntity
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentFolderEntity
import com.evvito.study.data.database.entity.DocumentType
import com.evvito.study.data.database.entity.KnowledgeCardEntity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.NoteType
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.data.database.entity.QuestionEntity
import com.evvito.study.data.database.entity.StudyDayEntity
import com.evvito.study.data.database.entity.WrongRecordEntity
import com.evvito.study.di.AppModule
import com.evvito.study.domain.model.QuestionType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The database as AppModule builds it, with every DAO's SQL run against it. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This yyyy-MM-dd text is the date key for the study-day and check-in rows below, so the
     * lookups for today find those rows.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    private var db: AppDatabase? = null

    /**
     * The instance is kept in the field so that close still runs when an assertion fails partway
     * through a test.
     */
    private fun open() = AppModule.provideDatabase(context).also { db = it }

    @After
    fun close() {
        // The database is closed before its file is deleted.
        db?.close()
        context.deleteDatabase("fengniao_study.db")
    }

    @Test
    fun quizDaosRunTheirQueries() = runBlocking {
        val db = open()
        val questions = AppModule.provideQuestionDao(db)
        val q = QuestionEntity(type = QuestionType.SINGLE, category = "c", content = "q1", options = "[]", answer = "A")
        val id = questions.insertQuestion(q).toInt()
        // q is inserted a second time along with q2 in category d, giving three rows, two of them
        // identical.
        questions.insertQuestions(listOf(q, q.copy(content = "q2", category = "d")))
        // Exactly one row is removed. The lookup below shows that the surviving q1 still has the
        // first id, so the later copy is the one deleted.
        assertEquals(1, questions.deleteDuplicateQuestions())
        // The distinct categories are c and d, each listed once even though c had two rows.
        assertEquals(listOf("c", "d"), questions.getAllCategories().first())
        assertEquals(1, questions.getQuestionsByCategory("c").first().size)
        assertEquals(id, questions.getQuestionByContentAndCategory("q1", "c")?.id)
        assertEquals(QuestionType.SINGLE, questions.getQuestionById(id)?.type)
        // Two rows remain after the duplicate was removed: q1 and q2.
        assertEquals(2, questions.getTotalCount().first())

        val cards = AppModule.provideKnowledgeCardDao(db)
        val card = KnowledgeCardEntity(category = "c", title = "t", content = "x", detail = "d")
        // The same card goes in twice, and one copy is removed as a duplicate, leaving 1.
        cards.insertCard(card); cards.insertCard(card)
        assertEquals(1, cards.deleteDuplicateCards())
        assertEquals(1, cards.getAllCards().first().size)
        assertEquals(1, cards.getCardsByCategory("c").first().size)
        assertEquals("t", cards.getCardByTitleAndCategory("t", "c")?.title)

        val answers = AppModule.provideAnswerRecordDao(db)
        answers.insertRecord(AnswerRecordEntity(questionId = id, isCorrect = true))
        answers.insertRecord(AnswerRecordEntity(questionId = id, isCorrect = false))
        // This counts both of today's answers to question id, the right one and the wrong one: 2.
        assertEquals(2, answers.hasAnsweredTodayCount(id))
        // The two answers are to the same question, so the unique count is 1. The correct count is
        // also 1, because one of the two answers was right.
        assertEquals(1, answers.getTodayUniqueQuestionCount().first())
        assertEquals(1, answers.getTodayCorrectQuestionCount().first())
        // The totals count answers, not questions: 2 answered, 1 of them correct.
        assertEquals(2, answers.getTotalAnswered().first())
        assertEquals(1, answers.getTotalCorrect().first())
        val stat = answers.getCategoryStats().first().single()
        // For category c the per-category row holds 2 answers and 1 correct.
        assertEquals(listOf("c", 2, 1), listOf(stat.category, stat.total, stat.correct))

        val wrong = AppModule.provideWrongRecordDao(db)
        wrong.insertWrongRecord(WrongRecordEntity(questionId = id, questionContent = "q1", wrongAnswer = "B", correctAnswer = "A"))
        assertEquals(1, wrong.getAllWrongRecords().first().size)
        // Deleting by question id removes the wrong-answer record, so the lookup afterwards
        // returns null.
        wrong.deleteByQuestionId(id)
        assertNull(wrong.getWrongRecordByQuestionId(id))

        val correct = AppModule.provideCorrectRecordDao(db)
        correct.insertCorrectRecord(CorrectRecordEntity(questionId = id, questionContent = "q1", correctAnswer = "A"))
        assertEquals(1, correct.getAllCorrectRecords().first().size)
        assertEquals(1, correct.getTotalCorrectCount().first())
        correct.deleteByQuestionId(id)
        assertNull(correct.getCorrectRecordByQuestionId(id))

        val days = AppModule.provideStudyDayDao(db)
        // With one row for today holding 10 questions, the total, valid and streak counts each
        // come to 1.
        days.insertStudyDay(StudyDayEntity(date = today, questionCount = 10))
        assertEquals(1, days.getTotalStudyDays().first())
        assertEquals(1, days.getValidStudyDays().first())
        assertEquals(1, days.getStreakDays().first())
        assertEquals(10, days.getStudyDayFlow(today).first()?.questionCount)

        val checkIns = AppModule.provideCheckInDao(db)
        checkIns.insertCheckIn(CheckInEntity(date = today))
        assertEquals(today, checkIns.getCheckInFlow(today).first()?.date)
        assertEquals(1, checkIns.getTotalCheckInDays().first())
    }

    @Test
    fun noteAndDocumentDaosRunTheirQueries() = runBlocking {
        val db = open()
        val projects = AppModule.provideProjectDao(db)
        // The new project's id is used to link a note and a document below.
        val projectId = projects.insertProject(ProjectEntity(name = "p")).toInt()
        assertEquals(1, projects.getAllProjects().first().size)

        val notes = AppModule.provideNoteDao(db)
        notes.insertNote(NoteEntity(title = "n", content = "", projectId = projectId))
        // This note has no project, so only the first note counts for projectId. Its PITFALL type
        // makes it the only match by type.
        notes.insertNote(NoteEntity(title = "m", content = "", type = NoteType.PITFALL))
        assertEquals(2, notes.getAllNotes().first().size)
        assertEquals(1, notes.getNotesByProject(projectId).first().size)
        assertEquals(1, notes.getNotesByType(NoteType.PITFALL).first().size)
        assertEquals(1, notes.getCountByType(NoteType.PITFALL).first())
        // A limit of 1 returns one note out of two.
        assertEquals(1, notes.getRecentNotes(1).first().size)
        notes.deleteNotesByProjectId(projectId)
        // After the project's notes are deleted, the project's count drops from 1 to 0.
        assertEquals(0, notes.getCountByProjectId(projectId))

        val snippets = AppModule.provideCodeSnippetDao(db)
        snippets.insertSnippet(CodeSnippetEntity(title = "s", code = "x", language = "C"))
        assertEquals(1, snippets.getAllSnippets().first().size)
        assertEquals(1, snippets.getSnippetsByLanguage("C").first().size)
        assertEquals(listOf("C"), snippets.getAllLanguages().first())

        val pitfalls = AppModule.providePitfallDao(db)
        pitfalls.insertPitfall(PitfallEntity(title = "t", problem = "p", solution = "s", category = "k"))
        assertEquals(1, pitfalls.getAllPitfalls().first().size)
        assertEquals(1, pitfalls.getPitfallsByCategory("k").first().size)
        assertEquals(listOf("k"), pitfalls.getAllCategories().first())

        val folders = AppModule.provideDocumentFolderDao(db)
        val folderId = folders.insertFolder(DocumentFolderEntity(name = "docs")).toInt()
        // The search matches substrings: "oc" finds "docs".
        assertEquals(1, folders.searchFolders("oc").first().size)
        // The third argument is read back as the folder's totalSize, 30 as a Long.
        folders.updateFolderStats(folderId, 2, 30)
        assertEquals(30L, folders.getFolderById(folderId)?.totalSize)
        assertEquals(1, folders.getAllFolders().first().size)

        val files = AppModule.provideDocumentFileDao(db)
        val doc = DocumentFileEntity(name = "a", fileName = "a.pdf", filePath = "a.pdf", fileSize = 10, type = DocumentType.PDF, mimeType = "application/pdf")
        // The two documents are a.pdf, standalone, and b.doc, which sits in the folder, links to
        // the project and is 20 bytes.
        files.insertDocuments(listOf(doc, doc.copy(fileName = "b.doc", type = DocumentType.WORD, folderId = folderId, fileSize = 20, sourceProjectId = projectId)))
        assertEquals(2, files.getAllDocuments().first().size)
        // Standalone means having no folder, so only a.pdf counts.
        assertEquals(1, files.getStandaloneDocuments().first().size)
        assertEquals(1, files.getDocumentsByFolder(folderId).first().size)
        assertEquals(1, files.getDocumentsByFolderSync(folderId).size)
        assertEquals(1, files.getDocumentsByType(DocumentType.PDF).first().size)
        assertEquals(1, files.getDocumentsBySourceProject(projectId).first().size)
        // "b.d" matches b.doc. The standalone search finds nothing, because b.doc is in a folder.
        assertEquals(1, files.searchDocuments("b.d").first().size)
        assertEquals(0, files.searchStandaloneDocuments("b.d").first().size)
        // The distinct types are listed once each, PDF then WORD.
        assertEquals(listOf(DocumentType.PDF, DocumentType.WORD), files.getAllTypes().first())
        assertEquals(1, files.getStandaloneCount().first())
        assertEquals(1, files.getCountByType(DocumentType.WORD).first())
        assertEquals(1, files.countDocumentsInFolder(folderId))
        // Only b.doc is in the folder, so the count is 1 and the size sum is 20.
        assertEquals(20L, files.sumFileSizeInFolder(folderId))
        // Both deletes target b.doc, since it belongs to the project and the folder. a.pdf is the
        // only document left, hence a total of 1.
        files.deleteDocumentsBySourceProject(projectId)
        files.deleteDocumentsByFolder(folderId)
        assertEquals(1, files.getTotalCount().first())
    }

    @Test
    fun schemaThreeMigratesToTen() = runBlocking {
        // This creates a database file at the app's database path with its version set to 3.
        // Opening it through AppModule must then carry it from version 3 up to 10 rather than
        // create a fresh schema.
        val file = context.getDatabasePath("fengniao_study.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.version = 3 }
        val db = open()
        // A note insert and count succeed on the migrated schema.
        AppModule.provideNoteDao(db).insertNote(NoteEntity(title = "n", content = ""))
        assertEquals(1, AppModule.provideNoteDao(db).getTotalCount().first())
        // The opened file now reports version 10.
        assertEquals(10, db.openHelper.readableDatabase.version)
    }
}
