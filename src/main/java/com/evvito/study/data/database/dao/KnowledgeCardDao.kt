/*
 * Lists, looks up, inserts and deletes knowledge cards, and collapses duplicate rows.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.evvito.study.data.database.entity.KnowledgeCardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface KnowledgeCardDao {
    @Query("SELECT * FROM knowledge_cards ORDER BY book ASC, category ASC, id ASC")
    fun getAllCards(): Flow<List<KnowledgeCardEntity>>

    @Query("SELECT * FROM knowledge_cards WHERE category = :category ORDER BY id ASC")
    fun getCardsByCategory(category: String): Flow<List<KnowledgeCardEntity>>

    /**
     * Compares title and category only, not book, and returns one match or null.
     */
    @Query("SELECT * FROM knowledge_cards WHERE title = :title AND category = :category LIMIT 1")
    suspend fun getCardByTitleAndCategory(title: String, category: String): KnowledgeCardEntity?

    @Insert
    suspend fun insertCard(card: KnowledgeCardEntity): Long

    @Delete
    suspend fun deleteCard(card: KnowledgeCardEntity)

    /**
     * Keeps the lowest id in each title, category and book group, deletes the rest and returns how
     * many rows went. For example, ids 3, 8 and 12 that share all three fields leave 3 and return
     * 2.
     */
    @Query("""
        DELETE FROM knowledge_cards 
        WHERE id NOT IN (
            SELECT MIN(id) FROM knowledge_cards 
            GROUP BY title, category, book
        )
    """)
    suspend fun deleteDuplicateCards(): Int
}
