/*
 * Tracks one row per study day and counts valid days. A day is valid when daily_questions is at
 * least 10 or total_questions is at least 50. getStreakDays ranks the valid days newest first and
 * counts those whose date plus rank minus one equals today's local date. For example, valid days
 * today, yesterday and three days ago get ranks 1, 2 and 3; only the first two land on today, so
 * the streak is 2. With no valid row for today the streak is 0.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.evvito.study.data.database.entity.StudyDayEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StudyDayDao {
    @Query("SELECT * FROM study_days WHERE date = :date")
    fun getStudyDayFlow(date: String): Flow<StudyDayEntity?>

    @Query("SELECT * FROM study_days WHERE date = :date")
    suspend fun getStudyDay(date: String): StudyDayEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStudyDay(studyDay: StudyDayEntity)

    /**
     * Counts every row, whatever its question counts, unlike getValidStudyDays.
     */
    @Query("SELECT COUNT(*) FROM study_days")
    fun getTotalStudyDays(): Flow<Int>

    /**
     * 累计每日做题≥10题 或 总做题≥50题 的天数
     */
    @Query("SELECT COUNT(*) FROM study_days WHERE daily_questions >= 10 OR total_questions >= 50")
    fun getValidStudyDays(): Flow<Int>

    @Query("SELECT * FROM study_days ORDER BY date DESC")
    suspend fun getAllStudyDays(): List<StudyDayEntity>

    /**
     * 截至今天连续的有效学习天数
     *
     * Room 2.6's SQL parser knows no window functions, so this query runs as a raw query that
     * observes study_days.
     */
    @RawQuery(observedEntities = [StudyDayEntity::class])
    fun getStreakDays(query: SupportSQLiteQuery = SimpleSQLiteQuery("""
        SELECT COUNT(*) FROM (
            SELECT date, 
                   ROW_NUMBER() OVER (ORDER BY date DESC) as rn
            FROM study_days 
            WHERE daily_questions >= 10 OR total_questions >= 50
        ) WHERE date(date, '+' || (rn-1) || ' days') = date('now', 'localtime')
    """)): Flow<Int>
}
