package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.NoteType
import kotlinx.coroutines.flow.Flow

/**
 * 笔记 DAO
 * 提供笔记的 CRUD 和按项目查询
 */
@Dao
interface NoteDao {

    /**
     * 获取所有笔记（按创建时间倒序）
     */
    @Query("SELECT * FROM notes ORDER BY created_at DESC")
    fun getAllNotes(): Flow<List<NoteEntity>>

    /**
     * 获取指定项目下的笔记
     */
    @Query("SELECT * FROM notes WHERE project_id = :projectId ORDER BY created_at DESC")
    fun getNotesByProject(projectId: Int): Flow<List<NoteEntity>>

    /**
     * 根据类型筛选笔记
     */
    @Query("SELECT * FROM notes WHERE type = :type ORDER BY created_at DESC")
    fun getNotesByType(type: NoteType): Flow<List<NoteEntity>>

    /**
     * 根据 ID 获取笔记
     */
    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getNoteById(id: Int): NoteEntity?

    /**
     * 获取笔记总数
     */
    @Query("SELECT COUNT(*) FROM notes")
    fun getTotalCount(): Flow<Int>

    /**
     * 获取指定类型的笔记数量
     */
    @Query("SELECT COUNT(*) FROM notes WHERE type = :type")
    fun getCountByType(type: NoteType): Flow<Int>

    /**
     * 获取项目下的笔记数量
     */
    @Query("SELECT COUNT(*) FROM notes WHERE project_id = :projectId")
    suspend fun getCountByProjectId(projectId: Int): Int

    /**
     * 获取最近的笔记
     */
    @Query("SELECT * FROM notes ORDER BY created_at DESC LIMIT :limit")
    fun getRecentNotes(limit: Int): Flow<List<NoteEntity>>

    /**
     * 插入笔记
     */
    @Insert
    suspend fun insertNote(note: NoteEntity): Long

    /**
     * 更新笔记
     */
    @Update
    suspend fun updateNote(note: NoteEntity)

    /**
     * 删除笔记
     */
    @Delete
    suspend fun deleteNote(note: NoteEntity)

    /**
     * 删除某个项目下的所有笔记
     */
    @Query("DELETE FROM notes WHERE project_id = :projectId")
    suspend fun deleteNotesByProjectId(projectId: Int)
}
