/*
 * A JUnit rule that gives tests a QuizRepository over the database AppModule provides. Its bank is
 * written as JSON to a cache file and imported through importFromUri. The database and repository
 * are created lazily on first use. after() closes the database and deletes its file, so every test
 * starts empty. now runs a suspend repository call, blocking the caller's thread, and waitUntil
 * repeats such a call while idling the main looper.
 */
package com.evvito.study.ui.quiz

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.data.repository.QuizRepository
import com.evvito.study.di.AppModule
import com.evvito.study.domain.model.Question
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** A quiz repository over the real database, with a bank imported from a JSON file. */
class QuizFixture : ExternalResource() {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * after() touches db, so even a test that never uses the fixture opens and closes a database.
     */
    val db by lazy { AppModule.provideDatabase(context) }
    val repo by lazy {
        QuizRepository(
            context, AppModule.provideQuestionDao(db), AppModule.provideKnowledgeCardDao(db),
            AppModule.provideWrongRecordDao(db), AppModule.provideAnswerRecordDao(db),
            AppModule.provideStudyDayDao(db), AppModule.provideCheckInDao(db),
            AppModule.provideCorrectRecordDao(db)
        )
    }

    /** Imports [BANK] from a file and returns the questions by content. */
    fun importBank(): Map<String, Question> = runBlocking {
        // check throws if the import reports failure. The returned map is keyed by content, which
        // is unique in BANK.
        val file = File(context.cacheDir, "bank.json").apply { writeText(BANK) }
        check(repo.importFromUri(Uri.fromFile(file)).success)
        repo.getAllQuestions().first().associateBy { it.content }
    }

    fun <T> now(block: suspend QuizRepository.() -> T): T = runBlocking { repo.block() }

    /** Runs the main looper (view model coroutines) until [condition] holds. */
    fun waitUntil(condition: suspend QuizRepository.() -> Boolean) {
        // Same 5000 ms deadline and 20 ms polling as the view-model tests, but the condition is a
        // repository query run after each idle.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (now(condition)) return
            check(System.currentTimeMillis() < end) { "condition not met" }
            Thread.sleep(20)
        }
    }

    override fun after() {
        db.close()
        context.deleteDatabase("fengniao_study.db")
    }

    companion object {
        /**
         * Types are given in mixed case. MULTI answers are comma-separated letters, and FILL has
         * no options. The single card's content and detail are what the card test expects before
         * and after a tap.
         */
        const val BANK = """{
  "questions": [
    {"type": "single", "category": "串口", "content": "UART 空闲电平？", "options": ["高电平", "低电平"], "answer": "A", "explanation": "起始位拉低"},
    {"type": "MULTI", "category": "总线", "content": "哪些是同步协议？", "options": ["SPI", "I2C", "UART"], "answer": "A,B"},
    {"type": "JUDGE", "category": "总线", "content": "SPI 是全双工。", "options": ["正确", "错误"], "answer": "A"},
    {"type": "FILL", "category": "总线", "content": "CAN 标准帧 ID 位数？", "answer": "11"}
  ],
  "cards": [{"category": "串口", "title": "UART 帧", "content": "帧格式是什么？", "detail": "起始位+数据位+停止位"}]
}"""
    }
}
