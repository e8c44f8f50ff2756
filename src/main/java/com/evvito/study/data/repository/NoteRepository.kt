/*
 * Gives the app's screens one injected entry point to the note, snippet, pitfall, project,
 * document and document-folder tables by passing each call to the matching DAO. Queries that watch
 * data return the DAO's Flow as it is, while single reads and all writes are suspend functions
 * that need a coroutine. Every update method replaces updateTime with the current clock time on a
 * copy before handing it to the DAO; deletes and inserts do not change timestamps. The import
 * methods build entities from loose fields and turn any exception into a failed NoteImportResult
 * instead of throwing. Folder counts and sizes are derived from the document table and are only
 * written when updateDocumentFolderStats is called.
 */
package com.evvito.study.data.repository

import com.evvito.study.data.database.dao.CodeSnippetDao
import com.evvito.study.data.database.dao.DocumentFileDao
import com.evvito.study.data.database.dao.DocumentFolderDao
import com.evvito.study.data.database.dao.NoteDao
import com.evvito.study.data.database.dao.PitfallDao
import com.evvito.study.data.database.dao.ProjectDao
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentFolderEntity
import com.evvito.study.data.database.entity.DocumentType
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.NoteType
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.database.entity.ProjectEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 笔记仓库
 *
 * 提供笔记数据的统一访问接口，封装了数据库操作细节。
 */
@Singleton
class NoteRepository @Inject constructor(
    private val noteDao: NoteDao,
    private val codeSnippetDao: CodeSnippetDao,
    private val pitfallDao: PitfallDao,
    private val projectDao: ProjectDao,
    private val documentFileDao: DocumentFileDao,
    private val documentFolderDao: DocumentFolderDao
) {

    private val json = Json { ignoreUnknownKeys = true }

    // ============ 笔记操作 ============

    fun getAllNotes(): Flow<List<NoteEntity>> = noteDao.getAllNotes()

    /**
     * With no argument the DAO is asked for 10 notes; the limit is passed through unchecked, so
     * what zero or a negative value returns is up to the DAO's query.
     */
    fun getRecentNotes(limit: Int = 10): Flow<List<NoteEntity>> = noteDao.getRecentNotes(limit)

    fun getNotesByType(type: NoteType): Flow<List<NoteEntity>> = noteDao.getNotesByType(type)

    /**
     * The nullable result lets callers handle an id that matches no note.
     */
    suspend fun getNoteById(id: Int): NoteEntity? = noteDao.getNoteById(id)

    /**
     * The returned Long is whatever the DAO's insert gives back; importAsNote passes this same
     * value on as the id of the new note.
     */
    suspend fun saveNote(note: NoteEntity): Long = noteDao.insertNote(note)

    suspend fun updateNote(note: NoteEntity) {
        // The timestamp is set here, so whatever updateTime the caller passed is replaced. The
        // caller's object is left unchanged, because copy builds a new instance.
        noteDao.updateNote(note.copy(updateTime = System.currentTimeMillis()))
    }

    /**
     * The entity is passed to the DAO as it is, so no timestamp is changed before deletion.
     */
    suspend fun deleteNote(note: NoteEntity) {
        noteDao.deleteNote(note)
    }

    /**
     * As a Flow, the count can emit again as the notes table changes, so collectors don't need to
     * re-query.
     */
    fun getNoteTotalCount(): Flow<Int> = noteDao.getTotalCount()

    // ============ 代码片段操作 ============

    /** 获取所有代码片段 */
    fun getAllSnippets(): Flow<List<CodeSnippetEntity>> = codeSnippetDao.getAllSnippets()

    /** 按语言获取代码片段 */
    fun getSnippetsByLanguage(language: String): Flow<List<CodeSnippetEntity>> = codeSnippetDao.getSnippetsByLanguage(language)

    /** 获取单个代码片段 */
    suspend fun getSnippetById(id: Int): CodeSnippetEntity? = codeSnippetDao.getSnippetById(id)

    /** 保存代码片段 */
    suspend fun saveSnippet(snippet: CodeSnippetEntity): Long = codeSnippetDao.insertSnippet(snippet)

    /** 更新代码片段 */
    suspend fun updateSnippet(snippet: CodeSnippetEntity) {
        // Like the other updates, this stamps updateTime with the current wall-clock time in
        // milliseconds.
        codeSnippetDao.updateSnippet(snippet.copy(updateTime = System.currentTimeMillis()))
    }

    /** 删除代码片段 */
    suspend fun deleteSnippet(snippet: CodeSnippetEntity) {
        codeSnippetDao.deleteSnippet(snippet)
    }

    /** 获取代码片段总数 */
    fun getSnippetTotalCount(): Flow<Int> = codeSnippetDao.getTotalCount()

    /** 获取所有编程语言 */
    fun getAllLanguages(): Flow<List<String>> = codeSnippetDao.getAllLanguages()

    // ============ 踩坑记录操作 ============

    fun getAllPitfalls(): Flow<List<PitfallEntity>> = pitfallDao.getAllPitfalls()

    fun getPitfallsByCategory(category: String): Flow<List<PitfallEntity>> = pitfallDao.getPitfallsByCategory(category)

    suspend fun getPitfallById(id: Int): PitfallEntity? = pitfallDao.getPitfallById(id)

    suspend fun savePitfall(pitfall: PitfallEntity): Long = pitfallDao.insertPitfall(pitfall)

    suspend fun updatePitfall(pitfall: PitfallEntity) {
        // The copy holds the new updateTime, so a caller that later compares its own object will
        // still see the old value.
        pitfallDao.updatePitfall(pitfall.copy(updateTime = System.currentTimeMillis()))
    }

    suspend fun deletePitfall(pitfall: PitfallEntity) {
        pitfallDao.deletePitfall(pitfall)
    }

    fun getPitfallTotalCount(): Flow<Int> = pitfallDao.getTotalCount()

    fun getAllPitfallCategories(): Flow<List<String>> = pitfallDao.getAllCategories()

    // ============ 项目操作 ============

    fun getAllProjects(): Flow<List<ProjectEntity>> = projectDao.getAllProjects()

    suspend fun getProjectById(id: Int): ProjectEntity? = projectDao.getProjectById(id)

    suspend fun saveProject(project: ProjectEntity): Long = projectDao.insertProject(project)

    suspend fun updateProject(project: ProjectEntity) {
        projectDao.updateProject(project.copy(updateTime = System.currentTimeMillis()))
    }

    suspend fun deleteProject(project: ProjectEntity) {
        projectDao.deleteProject(project)
    }

    /** 删除项目及其关联的所有笔记 */
    suspend fun deleteProjectWithNotes(project: ProjectEntity): Int {
        // The count is read first because, after the next line, the project's notes are gone and
        // counting would give 0; e.g. a project with 4 notes returns 4.
        val deletedCount = noteDao.getCountByProjectId(project.id)
        // Notes go before the project, so a failure between the two steps leaves a project with no
        // notes, not notes pointing at a missing project.
        noteDao.deleteNotesByProjectId(project.id)
        projectDao.deleteProject(project)
        return deletedCount
    }

    /** 获取项目关联的笔记数量 */
    suspend fun getProjectNoteCount(projectId: Int): Int = noteDao.getCountByProjectId(projectId)

    // ============ 导入操作 ============

    suspend fun importAsNote(title: String, content: String, language: String? = null, category: String = ""): NoteImportResult {
        // Any exception from building or inserting the entity is caught and becomes a failed
        // result, so callers check success instead of using try/catch.
        return try {
            // A null language is stored as an empty string, and every imported note gets type
            // NORMAL whatever its content.
            val noteEntity = NoteEntity(title = title, content = content, type = NoteType.NORMAL, category = category, language = language ?: "")
            val id = noteDao.insertNote(noteEntity)
            // The third value is the label for the kind of record that was saved, here a note;
            // each import method passes its own label.
            NoteImportResult(true, id, "笔记")
        } catch (e: Exception) {
            // If the exception has no message, string templating inserts the text null after the
            // prefix.
            NoteImportResult(false, errorMessage = "保存失败: ${e.message}")
        }
    }

    suspend fun importAsCodeSnippet(title: String, code: String, language: String, description: String = ""): NoteImportResult {
        return try {
            val entity = CodeSnippetEntity(title = title, code = code, language = language, description = description)
            val id = codeSnippetDao.insertSnippet(entity)
            NoteImportResult(true, id, "代码片段")
        } catch (e: Exception) {
            NoteImportResult(false, errorMessage = "保存失败: ${e.message}")
        }
    }

    /**
     * With no category given, the pitfall is filed under the fixed category 其他.
     */
    suspend fun importAsPitfall(title: String, problem: String, solution: String, category: String = "其他"): NoteImportResult {
        return try {
            val entity = PitfallEntity(title = title, problem = problem, solution = solution, category = category)
            val id = pitfallDao.insertPitfall(entity)
            NoteImportResult(true, id, "踩坑记录")
        } catch (e: Exception) {
            NoteImportResult(false, errorMessage = "保存失败: ${e.message}")
        }
    }

    // ============ 文档文件操作 ============

    fun getAllDocuments(): Flow<List<DocumentFileEntity>> = documentFileDao.getAllDocuments()

    fun getDocumentsByType(type: DocumentType): Flow<List<DocumentFileEntity>> = documentFileDao.getDocumentsByType(type)

    fun searchDocuments(query: String): Flow<List<DocumentFileEntity>> = documentFileDao.searchDocuments(query)

    fun getDocumentsBySourceProject(projectId: Int): Flow<List<DocumentFileEntity>> = documentFileDao.getDocumentsBySourceProject(projectId)

    suspend fun getDocumentById(id: Int): DocumentFileEntity? = documentFileDao.getDocumentById(id)

    suspend fun saveDocument(document: DocumentFileEntity): Long = documentFileDao.insertDocument(document)

    /**
     * Saving goes through one DAO call for the whole list, and the returned ids come back from
     * that call, one for each inserted document.
     */
    suspend fun saveDocuments(documents: List<DocumentFileEntity>): List<Long> = documentFileDao.insertDocuments(documents)

    suspend fun updateDocument(document: DocumentFileEntity) {
        documentFileDao.updateDocument(document.copy(updateTime = System.currentTimeMillis()))
    }

    suspend fun deleteDocument(document: DocumentFileEntity) {
        documentFileDao.deleteDocument(document)
    }

    /**
     * This deletes by id alone, without needing the loaded entity, unlike deleteDocument above.
     */
    suspend fun deleteDocumentById(id: Int) {
        documentFileDao.deleteDocumentById(id)
    }

    /**
     * Only documents tied to the given source project are removed; the project row and any folder
     * stats are left as they were.
     */
    suspend fun deleteDocumentsBySourceProject(projectId: Int) {
        documentFileDao.deleteDocumentsBySourceProject(projectId)
    }

    fun getDocumentTotalCount(): Flow<Int> = documentFileDao.getTotalCount()

    fun getDocumentCountByType(type: DocumentType): Flow<Int> = documentFileDao.getCountByType(type)

    /**
     * The list holds the types the DAO finds among stored documents, so a type with no documents
     * may not appear.
     */
    fun getAllDocumentTypes(): Flow<List<DocumentType>> = documentFileDao.getAllTypes()

    // ============ 文档文件夹操作 ============

    fun getAllDocumentFolders(): Flow<List<DocumentFolderEntity>> = documentFolderDao.getAllFolders()

    suspend fun getDocumentFolderById(id: Int): DocumentFolderEntity? = documentFolderDao.getFolderById(id)

    fun searchDocumentFolders(query: String): Flow<List<DocumentFolderEntity>> = documentFolderDao.searchFolders(query)

    suspend fun saveDocumentFolder(folder: DocumentFolderEntity): Long = documentFolderDao.insertFolder(folder)

    suspend fun updateDocumentFolder(folder: DocumentFolderEntity) {
        // Changing a folder with this method does not recompute its document count or size; that
        // only happens in updateDocumentFolderStats.
        documentFolderDao.updateFolder(folder.copy(updateTime = System.currentTimeMillis()))
    }

    suspend fun deleteDocumentFolder(folder: DocumentFolderEntity) {
        documentFolderDao.deleteFolder(folder)
    }

    suspend fun deleteDocumentFolderById(id: Int) {
        documentFolderDao.deleteFolderById(id)
    }

    fun getDocumentFolderTotalCount(): Flow<Int> = documentFolderDao.getTotalFolderCount()

    /** 更新文件夹统计信息 */
    suspend fun updateDocumentFolderStats(folderId: Int) {
        // Count and size are read in two separate queries, so a document change made between them
        // can leave the two values out of step.
        val count = documentFileDao.countDocumentsInFolder(folderId)
        // SUM over no rows is NULL, as when the folder's last document was deleted.
        val totalSize = documentFileDao.sumFileSizeInFolder(folderId) ?: 0L
        // The stored values are overwritten with fresh totals instead of being adjusted, so
        // calling this more than once in a row gives the same result.
        documentFolderDao.updateFolderStats(folderId, count, totalSize)
    }

    /** 获取独立（无文件夹）的文档 */
    fun getStandaloneDocuments(): Flow<List<DocumentFileEntity>> = documentFileDao.getStandaloneDocuments()

    /** 获取特定文件夹中的文档 */
    fun getDocumentsByFolder(folderId: Int): Flow<List<DocumentFileEntity>> =
        documentFileDao.getDocumentsByFolder(folderId)

    /** 同步获取特定文件夹中的文档 */
    suspend fun getDocumentsByFolderSync(folderId: Int): List<DocumentFileEntity> =
        documentFileDao.getDocumentsByFolderSync(folderId)

    /** 获取独立文档数量 */
    fun getStandaloneDocumentCount(): Flow<Int> = documentFileDao.getStandaloneCount()

    /** 搜索独立文档 */
    fun searchStandaloneDocuments(query: String): Flow<List<DocumentFileEntity>> =
        documentFileDao.searchStandaloneDocuments(query)

    /** 删除文件夹中的所有文档 */
    suspend fun deleteDocumentsByFolder(folderId: Int) {
        // This does not update the folder's stored count or size; until
        // updateDocumentFolderStats(folderId) is called, the folder still shows its old totals.
        documentFileDao.deleteDocumentsByFolder(folderId)
    }
}
