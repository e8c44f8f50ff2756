package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.CodeSnippetEntity
import kotlinx.coroutines.flow.Flow

/**
 * 代码片段 DAO
 */
@Dao
interface CodeSnippetDao {
    
    /**
     * 获取所有代码片段
     */
    @Query("SELECT * FROM code_snippets ORDER BY sort_order ASC, created_at DESC")
    fun getAllSnippets(): Flow<List<CodeSnippetEntity>>
    
    /**
     * 根据语言获取代码片段
     */
    @Query("SELECT * FROM code_snippets WHERE language = :language ORDER BY sort_order ASC, created_at DESC")
    fun getSnippetsByLanguage(language: String): Flow<List<CodeSnippetEntity>>
    
    /**
     * 获取所有语言分类
     */
    @Query("SELECT DISTINCT language FROM code_snippets ORDER BY language ASC")
    fun getAllLanguages(): Flow<List<String>>
    
    /**
     * 根据 ID 获取代码片段
     */
    @Query("SELECT * FROM code_snippets WHERE id = :id")
    suspend fun getSnippetById(id: Int): CodeSnippetEntity?
    
    /**
     * 插入代码片段
     */
    @Insert
    suspend fun insertSnippet(snippet: CodeSnippetEntity): Long
    
    /**
     * 更新代码片段
     */
    @Update
    suspend fun updateSnippet(snippet: CodeSnippetEntity)
    
    /**
     * 删除代码片段
     */
    @Delete
    suspend fun deleteSnippet(snippet: CodeSnippetEntity)
    
    /**
     * 获取代码片段总数
     */
    @Query("SELECT COUNT(*) FROM code_snippets")
    fun getTotalCount(): Flow<Int>
}
