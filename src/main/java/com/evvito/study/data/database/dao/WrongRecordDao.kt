/*
 * Keeps wrong records per question and lists them newest first. Rows are found and deleted either
 * by their entity or by question_id.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.WrongRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WrongRecordDao {
    @Query("SELECT * FROM wrong_records ORDER BY timestamp DESC")
    fun getAllWrongRecords(): Flow<List<WrongRecordEntity>>

    /**
     * Returns null when the question has no record.
     */
    @Query("SELECT * FROM wrong_records WHERE question_id = :questionId")
    suspend fun getWrongRecordByQuestionId(questionId: Int): WrongRecordEntity?

    @Insert
    suspend fun insertWrongRecord(record: WrongRecordEntity): Long

    @Update
    suspend fun updateWrongRecord(record: WrongRecordEntity)

    @Delete
    suspend fun deleteWrongRecord(record: WrongRecordEntity)

    /**
     * Removes every row with this question_id, whereas deleteWrongRecord matches only the entity's
     * primary key.
     */
    @Query("DELETE FROM wrong_records WHERE question_id = :questionId")
    suspend fun deleteByQuestionId(questionId: Int)
}
