/*
 * Stores document folders and lists them newest created first. Among these methods, only
 * updateFolderStats writes a folder's file count and total size, which are stored columns rather
 * than values computed from the documents.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.DocumentFolderEntity
import kotlinx.coroutines.flow.Flow

/**
 * 文档文件夹 DAO
 * 提供文件夹的 CRUD 操作及查询
 */
@Dao
interface DocumentFolderDao {

    // ==================== 查询操作 ====================

    /**
     * 获取所有文件夹（按创建时间降序）
     */
    @Query("SELECT * FROM document_folders ORDER BY created_at DESC")
    fun getAllFolders(): Flow<List<DocumentFolderEntity>>

    /**
     * 根据 ID 获取文件夹
     */
    @Query("SELECT * FROM document_folders WHERE id = :id")
    suspend fun getFolderById(id: Int): DocumentFolderEntity?

    /**
     * 按名称搜索文件夹（按创建时间倒序）
     */
    @Query("""
        SELECT * FROM document_folders
        WHERE name LIKE '%' || :query || '%'
        ORDER BY created_at DESC
    """)
    /**
     * Matches by substring of name. SQLite LIKE ignores ASCII case, an empty query matches every
     * folder, and any % or _ in the query acts as a wildcard.
     */
    fun searchFolders(query: String): Flow<List<DocumentFolderEntity>>

    /**
     * 获取文件夹总数
     */
    @Query("SELECT COUNT(*) FROM document_folders")
    fun getTotalFolderCount(): Flow<Int>

    // ==================== 写入操作 ====================

    /**
     * 插入文件夹
     */
    @Insert
    suspend fun insertFolder(folder: DocumentFolderEntity): Long

    /**
     * 更新文件夹
     */
    @Update
    suspend fun updateFolder(folder: DocumentFolderEntity)

    /**
     * 删除文件夹
     */
    @Delete
    suspend fun deleteFolder(folder: DocumentFolderEntity)

    /**
     * 根据 ID 删除文件夹
     */
    @Query("DELETE FROM document_folders WHERE id = :id")
    suspend fun deleteFolderById(id: Int)

    /**
     * 更新文件夹统计信息（文件数 + 总大小）
     */
    @Query("""
        UPDATE document_folders
        SET fileCount = :fileCount, totalSize = :totalSize, updatedAt = :updateTime
        WHERE id = :folderId
    """)
    /**
     * Writes the counts exactly as given, for example values from
     * DocumentFileDao.countDocumentsInFolder and sumFileSizeInFolder. updateTime defaults to the
     * epoch milliseconds at the moment of the call, and an id that matches no folder updates
     * nothing.
     */
    suspend fun updateFolderStats(
        folderId: Int,
        fileCount: Int,
        totalSize: Long,
        updateTime: Long = System.currentTimeMillis()
    )
}
