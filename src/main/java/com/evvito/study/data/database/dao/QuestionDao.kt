/*
 * Stores quiz questions, lists them by id or by category, and looks one up by content and
 * category. deleteDuplicateQuestions keeps the lowest id in each content and category group and
 * returns how many rows it removed. For example, ids 4 and 9 with equal content and category leave
 * 4 and return 1.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.evvito.study.data.database.entity.QuestionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface QuestionDao {

    @Insert
    suspend fun insertQuestion(question: QuestionEntity): Long

    @Insert
    suspend fun insertQuestions(questions: List<QuestionEntity>)

    @Query("SELECT * FROM questions ORDER BY id")
    fun getAllQuestions(): Flow<List<QuestionEntity>>

    @Query("SELECT * FROM questions WHERE id = :id")
    suspend fun getQuestionById(id: Int): QuestionEntity?

    @Query("SELECT * FROM questions WHERE category = :category ORDER BY id")
    fun getQuestionsByCategory(category: String): Flow<List<QuestionEntity>>

    /**
     * Lists each category once, sorted as text.
     */
    @Query("SELECT DISTINCT category FROM questions ORDER BY category")
    fun getAllCategories(): Flow<List<String>>

    @Delete
    suspend fun deleteQuestion(question: QuestionEntity)

    /**
     * Uses exact text equality on both columns and returns null when no question matches.
     */
    @Query("SELECT * FROM questions WHERE content = :content AND category = :category LIMIT 1")
    suspend fun getQuestionByContentAndCategory(content: String, category: String): QuestionEntity?

    @Query("DELETE FROM questions WHERE id NOT IN (SELECT MIN(id) FROM questions GROUP BY content, category)")
    suspend fun deleteDuplicateQuestions(): Int

    @Query("SELECT COUNT(*) FROM questions")
    fun getTotalCount(): Flow<Int>
}
