/*
 * Records answers in answer_records and derives today, all-time and per-category counts from them,
 * the last by joining questions. Each today query divides the millisecond timestamp by 1000, reads
 * the result as Unix seconds in local time, and keeps rows whose calendar day is the current local
 * day. The Flows re-query only when their tables are written, so midnight passing alone emits no
 * new value.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evvito.study.data.database.entity.AnswerRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AnswerRecordDao {
    @Query("SELECT COUNT(*) FROM answer_records WHERE question_id = :questionId AND DATE(timestamp/1000, 'unixepoch', 'localtime') = DATE('now', 'localtime')")
    suspend fun hasAnsweredTodayCount(questionId: Int): Int

    @Insert
    suspend fun insertRecord(record: AnswerRecordEntity)

    /**
     * Counts questions, not answers: question 5 answered three times and question 7 once give 2
     * here but 4 from getTodayAnswerCount.
     */
    @Query("SELECT COUNT(DISTINCT question_id) FROM answer_records WHERE DATE(timestamp/1000, 'unixepoch', 'localtime') = DATE('now', 'localtime')")
    fun getTodayUniqueQuestionCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM answer_records WHERE DATE(timestamp/1000, 'unixepoch', 'localtime') = DATE('now', 'localtime')")
    fun getTodayAnswerCount(): Flow<Int>

    /**
     * Counts every correct record, on the same basis as getTodayAnswerCount. One question answered
     * correctly twice today adds 2.
     */
    @Query("SELECT COUNT(*) FROM answer_records WHERE is_correct = 1 AND DATE(timestamp/1000, 'unixepoch', 'localtime') = DATE('now', 'localtime')")
    fun getTodayCorrectQuestionCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM answer_records")
    fun getTotalAnswered(): Flow<Int>

    @Query("SELECT COUNT(*) FROM answer_records WHERE is_correct = 1")
    fun getTotalCorrect(): Flow<Int>

    /**
     * 按题库分类统计做题数和正确数
     */
    @Query("SELECT q.category, COUNT(a.id) as total, SUM(CASE WHEN a.is_correct = 1 THEN 1 ELSE 0 END) as correct FROM answer_records a INNER JOIN questions q ON a.question_id = q.id GROUP BY q.category ORDER BY q.category")
    fun getCategoryStats(): Flow<List<CategoryStatResult>>
}
