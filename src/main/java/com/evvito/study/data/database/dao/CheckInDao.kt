/*
 * Reads and writes daily check-in rows. Lookups compare the date string by plain equality, so
 * callers must pass it in the stored text form.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evvito.study.data.database.entity.CheckInEntity
import kotlinx.coroutines.flow.Flow

/**
 * 签到 DAO
 */
@Dao
interface CheckInDao {

    @Query("SELECT * FROM check_ins WHERE date = :date")
    fun getCheckInFlow(date: String): Flow<CheckInEntity?>

    @Query("SELECT * FROM check_ins WHERE date = :date")
    suspend fun getCheckIn(date: String): CheckInEntity?

    @Query("SELECT * FROM check_ins ORDER BY date")
    suspend fun getAllCheckIns(): List<CheckInEntity>

    /**
     * REPLACE deletes any row that conflicts on a unique key before inserting, so checking in
     * again overwrites the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCheckIn(checkIn: CheckInEntity)

    @Query("SELECT COUNT(*) FROM check_ins")
    fun getTotalCheckInDays(): Flow<Int>
}
