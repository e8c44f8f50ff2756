/*
 * Queries and edits imported document rows. Each row is either standalone, with folder_id NULL, or
 * inside a folder, and it may also be tied to a source project. Every list is ordered by
 * import_time, newest first. The Flow variants re-emit whenever document_files is written, while
 * the suspend variants read once. The folder count and size sum fit the arguments of
 * DocumentFolderDao.updateFolderStats, which stores them without recomputing. sumFileSizeInFolder
 * yields null, not 0, for a folder with no documents, because SQL SUM over no rows is NULL. The
 * bulk deletes remove only rows from document_files.
 */
package com.evvito.study.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentType
import kotlinx.coroutines.flow.Flow

/**
 * 文档文件 DAO
 */
@Dao
interface DocumentFileDao {

    // ==================== 查询操作 ====================

    /**
     * 获取所有文档（按导入时间降序）
     */
    @Query("SELECT * FROM document_files ORDER BY import_time DESC")
    fun getAllDocuments(): Flow<List<DocumentFileEntity>>

    /**
     * 获取独立文档（folderId为null，按导入时间降序）
     */
    @Query("""
        SELECT * FROM document_files 
        WHERE folder_id IS NULL
        ORDER BY import_time DESC
    """)
    /**
     * IS NULL is required here: folder_id = NULL is never true in SQL, so an equality test would
     * return an empty list.
     */
    fun getStandaloneDocuments(): Flow<List<DocumentFileEntity>>

    /**
     * 获取文件夹下的文档（按导入时间降序）
     */
    @Query("""
        SELECT * FROM document_files 
        WHERE folder_id = :folderId
        ORDER BY import_time DESC
    """)
    /**
     * A NULL folder_id never equals any argument, so standalone documents never appear here;
     * getStandaloneDocuments returns them.
     */
    fun getDocumentsByFolder(folderId: Int): Flow<List<DocumentFileEntity>>

    /**
     * 获取文件夹下的文档（同步版本，用于非 Flow 场景）
     */
    @Query("SELECT * FROM document_files WHERE folder_id = :folderId ORDER BY import_time DESC")
    suspend fun getDocumentsByFolderSync(folderId: Int): List<DocumentFileEntity>

    /**
     * 获取指定类型的文档
     */
    @Query("SELECT * FROM document_files WHERE file_type = :type ORDER BY import_time DESC")
    fun getDocumentsByType(type: DocumentType): Flow<List<DocumentFileEntity>>

    /**
     * 获取课设复用文档（从指定 Project 转化而来）
     */
    @Query("SELECT * FROM document_files WHERE source_project_id = :projectId ORDER BY import_time DESC")
    fun getDocumentsBySourceProject(projectId: Int): Flow<List<DocumentFileEntity>>

    /**
     * 搜索文档（按文件名或备注，按导入时间倒序）
     */
    @Query("""
        SELECT * FROM document_files 
        WHERE file_name LIKE '%' || :query || '%' 
        OR description LIKE '%' || :query || '%'
        ORDER BY import_time DESC
    """)
    /**
     * Matches the query as a substring of file_name or description. SQLite LIKE ignores ASCII case
     * and treats % and _ inside the query as wildcards. An empty query matches every row with a
     * non-null file_name, and a row whose description is NULL can match only through file_name.
     */
    fun searchDocuments(query: String): Flow<List<DocumentFileEntity>>

    /**
     * 搜索独立文档（folderId为null，按导入时间倒序）
     */
    @Query("""
        SELECT * FROM document_files 
        WHERE folder_id IS NULL
        AND (file_name LIKE '%' || :query || '%' 
        OR description LIKE '%' || :query || '%')
        ORDER BY import_time DESC
    """)
    /**
     * The parentheses group the two LIKE tests. Without them AND binds tighter than OR, and a
     * document inside a folder would also be returned whenever its description matched.
     */
    fun searchStandaloneDocuments(query: String): Flow<List<DocumentFileEntity>>

    /**
     * 根据ID获取文档
     */
    @Query("SELECT * FROM document_files WHERE id = :id")
    suspend fun getDocumentById(id: Int): DocumentFileEntity?

    /**
     * 获取所有文档类型（用于过滤）
     */
    @Query("SELECT DISTINCT file_type FROM document_files ORDER BY file_type")
    fun getAllTypes(): Flow<List<DocumentType>>

    /**
     * 获取文档总数
     */
    @Query("SELECT COUNT(*) FROM document_files")
    fun getTotalCount(): Flow<Int>

    /**
     * 获取独立文档总数
     */
    @Query("SELECT COUNT(*) FROM document_files WHERE folder_id IS NULL")
    fun getStandaloneCount(): Flow<Int>

    /**
     * 获取指定类型文档数量
     */
    @Query("SELECT COUNT(*) FROM document_files WHERE file_type = :type")
    fun getCountByType(type: DocumentType): Flow<Int>

    /**
     * 获取文件夹内文档数量（同步）
     */
    @Query("SELECT COUNT(*) FROM document_files WHERE folder_id = :folderId")
    suspend fun countDocumentsInFolder(folderId: Int): Int

    /**
     * 获取文件夹内文档总大小（同步）
     */
    @Query("SELECT SUM(file_size) FROM document_files WHERE folder_id = :folderId")
    suspend fun sumFileSizeInFolder(folderId: Int): Long?

    // ==================== 写入操作 ====================

    /**
     * 插入单个文档
     */
    @Insert
    suspend fun insertDocument(document: DocumentFileEntity): Long

    /**
     * 批量插入文档
     */
    @Insert
    suspend fun insertDocuments(documents: List<DocumentFileEntity>): List<Long>

    /**
     * 更新文档
     */
    @Update
    suspend fun updateDocument(document: DocumentFileEntity)

    /**
     * 删除单个文档
     */
    @Delete
    suspend fun deleteDocument(document: DocumentFileEntity)

    /**
     * 根据ID删除文档
     */
    @Query("DELETE FROM document_files WHERE id = :id")
    suspend fun deleteDocumentById(id: Int)

    /**
     * 删除文件夹下的所有文档
     */
    @Query("DELETE FROM document_files WHERE folder_id = :folderId")
    suspend fun deleteDocumentsByFolder(folderId: Int)

    /**
     * 删除指定 Project 关联的复用文档
     */
    @Query("DELETE FROM document_files WHERE source_project_id = :projectId")
    suspend fun deleteDocumentsBySourceProject(projectId: Int)
}
