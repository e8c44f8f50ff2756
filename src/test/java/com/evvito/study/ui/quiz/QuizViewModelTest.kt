/*
 * Calls QuizViewModel and the repository directly, without UI, and checks the records and figures
 * they leave behind. Answers given through the view model are read after fx.waitUntil, since the
 * records appear only later. Repository calls made through fx.now are read right after the call.
 */
package com.evvito.study.ui.quiz

import com.evvito.study.domain.model.CategoryStat
import com.evvito.study.domain.model.WrongRecord
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Marking and recording through QuizViewModel, the book transitions and the statistics figures. */
@RunWith(RobolectricTestRunner::class)
class QuizViewModelTest {
    @get:Rule val fx = QuizFixture()

    @Test
    fun answersAreMarkedByTypeAndRecorded() {
        val q = fx.importBank()
        val vm = QuizViewModel(fx.repo)
        vm.answerMulti(q.getValue("哪些是同步协议？"), setOf("B", "A"))   // "A,B" in any order
        vm.answer(q.getValue("CAN 标准帧 ID 位数？"), "11 ")               // fill: exact text only
        // B is a wrong answer for this judge question, so it lands in the wrong book.
        vm.answer(q.getValue("SPI 是全双工。"), "B")
        vm.answer(q.getValue("UART 空闲电平？"), "A")
        // Each answer leaves exactly one record, correct or wrong, so four appear in total.
        fx.waitUntil { getAllCorrectRecords().first().size + getAllWrongRecords().first().size == 4 }

        val correct = fx.now { getAllCorrectRecords().first() }.map { it.questionContent }.toSet()
        assertEquals(setOf("哪些是同步协议？", "UART 空闲电平？"), correct)
        val wrong = fx.now { getAllWrongRecords().first() }.associate { it.questionContent to it.wrongAnswer }
        assertEquals(mapOf("CAN 标准帧 ID 位数？" to "11 ", "SPI 是全双工。" to "B"), wrong)
        assertEquals(listOf("A,C"), run {
            // A wrong multi answer is stored sorted and comma-joined, so {C, A} becomes A,C.
            vm.answerMulti(q.getValue("哪些是同步协议？"), setOf("C", "A"))
            fx.waitUntil { getAllWrongRecords().first().size == 3 }
            fx.now { getAllWrongRecords().first() }.filter { it.questionId == q.getValue("哪些是同步协议？").id }.map { it.wrongAnswer }
        })
        // Every answer is counted; today's study day has five questions, two of them correct.
        val stats = fx.now { getStats().first() }
        assertEquals(4, stats.totalQuestions)
        // Five answers: the four above plus the repeat. 2 right of 5 gives 40.
        assertEquals(5, stats.answeredQuestions)
        assertEquals(40, stats.correctRate)
        assertEquals(1, stats.streakDays)
        // 串口 matches UART's single right answer; 总线 matches the other four answers, one of them
        // right.
        assertEquals(listOf(CategoryStat("串口", 1, 1), CategoryStat("总线", 4, 1)), stats.categoryStats)
        val today = fx.now { getTodayStats().first() }
        // The count is of the four distinct questions, not the five answers.
        assertEquals(4, today.todayCount)
        assertEquals(40, today.todayCorrectRate)   // of today's five answers, as the overall rate
    }

    @Test
    fun wrongAndMasteredBooksHandOverTheirCounts() {
        val q = fx.importBank().getValue("UART 空闲电平？")
        fx.now {
            addWrongRecord(WrongRecord(questionId = q.id, questionContent = q.content, wrongAnswer = "B", correctAnswer = "A"))
            addWrongRecord(WrongRecord(questionId = q.id, questionContent = q.content, wrongAnswer = "B", correctAnswer = "A"))
        }
        // Adding the same question twice keeps one row and raises its retryCount to 2.
        assertEquals(2, fx.now { getAllWrongRecords().first() }.single().retryCount)

        // Mastering removes the wrong record and carries its retry count over as
        // previousWrongCount.
        fx.now { addCorrectRecord(q.id, q.content, q.answer) }
        assertTrue(fx.now { getAllWrongRecords().first() }.isEmpty())
        val mastered = fx.now { getAllCorrectRecords().first() }.single()
        assertEquals(1, mastered.correctCount)
        assertEquals(2, mastered.previousWrongCount)

        fx.now { addCorrectRecord(q.id, q.content, q.answer) }
        assertEquals(2, fx.now { getAllCorrectRecords().first() }.single().correctCount)

        // Moving back removes the mastered row. retryCount becomes the passed previousWrongCount
        // plus one, giving 3, and the two correct answers become previousCorrectCount.
        fx.now { moveToWrongBook(q.id, q.content, "B", q.answer, previousWrongCount = 2) }
        assertTrue(fx.now { getAllCorrectRecords().first() }.isEmpty())
        val back = fx.now { getAllWrongRecords().first() }.single()
        assertEquals(3, back.retryCount)
        assertEquals(2, back.previousCorrectCount)
    }

    @Test
    fun checkInOncePerDay() {
        // True only on the first call of the day.
        assertTrue(fx.now { checkIn() })
        assertFalse(fx.now { checkIn() })
        val stats = fx.now { getCheckInStats().first() }
        assertTrue(stats.hasCheckedInToday)
        assertEquals(1, stats.totalCheckInDays)
    }
}
