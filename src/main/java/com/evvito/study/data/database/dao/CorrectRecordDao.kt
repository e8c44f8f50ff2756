/*
 * Keeps correct records per question, lists them newest first and counts them. Rows are found and
 * deleted either by their entity or by question_id.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.CorrectRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CorrectRecordDao {
    @Query("SELECT * FROM correct_records ORDER BY timestamp DESC")
    fun getAllCorrectRecords(): Flow<List<CorrectRecordEntity>>

    /**
     * Returns null when the question has no record.
     */
    @Query("SELECT * FROM correct_records WHERE question_id = :questionId")
    suspend fun getCorrectRecordByQuestionId(questionId: Int): CorrectRecordEntity?

    @Insert
    suspend fun insertCorrectRecord(record: CorrectRecordEntity): Long

    @Update
    suspend fun updateCorrectRecord(record: CorrectRecordEntity)

    @Delete
    suspend fun deleteCorrectRecord(record: CorrectRecordEntity)

    /**
     * Removes every row with this question_id, whereas deleteCorrectRecord matches only the
     * entity's primary key.
     */
    @Query("DELETE FROM correct_records WHERE question_id = :questionId")
    suspend fun deleteByQuestionId(questionId: Int)

    @Query("SELECT COUNT(*) FROM correct_records")
    fun getTotalCorrectCount(): Flow<Int>
}
