/*
 * Backs the note, code-snippet, pitfall and project screens. It turns repository calls into
 * coroutines on viewModelScope and reports outcomes through shared StateFlows: a loading flag, an
 * error text, a success text and the last import result. The repository list flows are turned into
 * StateFlows that screens collect. currentNote and currentPitfall hold the record being edited, so
 * loadNote must come before saveNote for an edit to update rather than insert. The project-file
 * helpers resolve a project's folder through ArchiveUtils and either read it in place, build a
 * sorted tree and flatten it for display, or hand export and extraction to package-level routines.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.data.database.entity.NoteEntity
import com.evvito.study.data.database.entity.NoteType
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.data.repository.NoteImportResult
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.util.ArchiveUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds this with a NoteRepository; the repository is internal, so code elsewhere in the
 * module can call it through this instance.
 */
@HiltViewModel
class NoteViewModel @Inject constructor(
    internal val repository: NoteRepository
) : ViewModel() {

    // UI状态
    private val _isLoading = MutableStateFlow(false)
    /**
     * Set to true and reset in finally by loadNote, saveNote, saveSnippet, loadPitfall,
     * savePitfall and the three import methods; updates and deletes never touch it. It is one
     * shared boolean, so it shows whichever launched operation last wrote it.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Every failing operation overwrites this with a Chinese prefix plus the exception message;
     * only clearError resets it. Being internal, module code outside this class can also write it.
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Holds the latest confirmation text until clearSuccessMessage runs; a new success replaces
     * any message not yet cleared.
     */
    internal val _successMessage = MutableStateFlow<String?>(null)
    val successMessage: StateFlow<String?> = _successMessage.asStateFlow()

    // 笔记列表
    val recentNotes = repository.getRecentNotes(10)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Like recentNotes, this stays collected for 5000 ms after the last subscriber leaves, so a
     * quick screen rotation reuses the upstream; until the first emission subscribers see an empty
     * list.
     */
    val allNotes = repository.getAllNotes()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // 代码片段列表
    val allSnippets = repository.getAllSnippets()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // 踩坑记录列表
    val allPitfalls = repository.getAllPitfalls()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // 项目列表
    val allProjects = repository.getAllProjects()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // 导入结果
    private val _importResult = MutableStateFlow<NoteImportResult?>(null)
    /**
     * Written by saveNote, saveSnippet, savePitfall and the three import methods, and reset only
     * by clearImportResult; importAsNote and the import methods set no success message, so callers
     * read the outcome from here.
     */
    val importResult: StateFlow<NoteImportResult?> = _importResult.asStateFlow()

    // 当前编辑的笔记
    private val _currentNote = MutableStateFlow<NoteEntity?>(null)
    /**
     * Decides whether saveNote inserts or updates. It is filled by loadNote and by each successful
     * saveNote and is never reset in this class, so a second saveNote after a first one updates
     * the note just created instead of inserting another.
     */
    val currentNote: StateFlow<NoteEntity?> = _currentNote.asStateFlow()

    // 当前编辑的踩坑记录
    private val _currentPitfall = MutableStateFlow<PitfallEntity?>(null)
    /**
     * Filled by loadPitfall and by a successful updatePitfall; savePitfall neither reads nor
     * writes it.
     */
    val currentPitfall: StateFlow<PitfallEntity?> = _currentPitfall.asStateFlow()

    /**
     * Screens call this after showing the error so the same text is not shown again when the flow
     * is collected anew.
     */
    fun clearError() {
        _error.value = null
    }

    fun clearSuccessMessage() {
        _successMessage.value = null
    }

    // ==================== 笔记操作 ====================

    /**
     * 加载笔记
     */
    fun loadNote(id: Int) {
        // Whatever getNoteById returns goes straight into currentNote, replacing any note edited
        // before.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val note = repository.getNoteById(id)
                _currentNote.value = note
            } catch (e: Exception) {
                _error.value = "加载笔记失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 保存笔记
     */
    fun saveNote(
        title: String,
        content: String,
        type: NoteType = NoteType.NORMAL,
        category: String = "",
        language: String = "",
        projectId: Int? = null
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val existingNote = _currentNote.value
                // Only a loaded note with a positive id is updated; with no current note, or one
                // whose id is 0 or less, a new row is inserted.
                if (existingNote != null && existingNote.id > 0) {
                    // 编辑模式：更新现有笔记
                    val updatedNote = existingNote.copy(
                        title = title,
                        content = content,
                        type = type,
                        category = category.ifEmpty { existingNote.category },
                        language = language.ifEmpty { existingNote.language },
                        projectId = projectId ?: existingNote.projectId,
                        updateTime = System.currentTimeMillis()
                    )
                    // In the update path, title, content and type always replace the old values,
                    // so omitting type resets it to NORMAL. An empty category or language and a
                    // null projectId keep the stored value: passing category "" to a note in
                    // "Kotlin" leaves "Kotlin", so this path cannot clear those fields.
                    repository.updateNote(updatedNote)
                    _currentNote.value = updatedNote
                    _importResult.value = NoteImportResult(
                        success = true,
                        noteId = existingNote.id.toLong(),
                        noteType = "笔记"
                    )
                    _successMessage.value = "笔记已更新"
                } else {
                    // 新建模式：创建新笔记
                    val note = NoteEntity(
                        title = title,
                        content = content,
                        type = type,
                        category = category,
                        language = language,
                        projectId = projectId
                    )
                    // The repository returns the new row id as a Long; it is narrowed to Int for
                    // the entity and kept as a Long in the import result.
                    val noteId = repository.saveNote(note)
                    // Keeping the new id in currentNote is what makes the next saveNote take the
                    // update branch.
                    _currentNote.value = note.copy(id = noteId.toInt())
                    _importResult.value = NoteImportResult(
                        success = true,
                        noteId = noteId,
                        noteType = "笔记"
                    )
                    _successMessage.value = "笔记保存成功"
                }
            } catch (e: Exception) {
                _error.value = "保存笔记失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 更新笔记
     */
    fun updateNote(note: NoteEntity) {
        // Writes the given entity as is: no timestamp is set here, and currentNote and isLoading
        // are left untouched.
        viewModelScope.launch {
            try {
                repository.updateNote(note)
                _successMessage.value = "笔记更新成功"
            } catch (e: Exception) {
                _error.value = "更新笔记失败: ${e.message}"
            }
        }
    }

    /**
     * 删除笔记
     */
    fun deleteNote(note: NoteEntity) {
        viewModelScope.launch {
            try {
                // Only the success message changes here; the repository list flows are what remove
                // the note from the screens.
                repository.deleteNote(note)
                _successMessage.value = "笔记已删除"
            } catch (e: Exception) {
                _error.value = "删除笔记失败: ${e.message}"
            }
        }
    }

    // ==================== 代码片段操作 ====================

    /**
     * 保存代码片段
     */
    fun saveSnippet(
        title: String,
        code: String,
        language: String,
        description: String = ""
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Runs the same repository call as importAsCodeSnippet; this method differs only
                // by also setting a success message and by its error text.
                val result = repository.importAsCodeSnippet(title, code, language, description)
                _importResult.value = result
                _successMessage.value = "代码片段保存成功"
            } catch (e: Exception) {
                _error.value = "保存代码片段失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 更新代码片段
     */
    fun updateSnippet(snippet: CodeSnippetEntity) {
        viewModelScope.launch {
            try {
                // The snippet is passed through unchanged, and no current-snippet state exists to
                // refresh.
                repository.updateSnippet(snippet)
                _successMessage.value = "代码片段更新成功"
            } catch (e: Exception) {
                _error.value = "更新代码片段失败: ${e.message}"
            }
        }
    }

    /**
     * 删除代码片段
     */
    fun deleteSnippet(snippet: CodeSnippetEntity) {
        viewModelScope.launch {
            try {
                repository.deleteSnippet(snippet)
                _successMessage.value = "代码片段已删除"
            } catch (e: Exception) {
                _error.value = "删除代码片段失败: ${e.message}"
            }
        }
    }

    // ==================== 踩坑记录操作 ====================

    /**
     * 加载踩坑记录
     */
    fun loadPitfall(id: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The loaded record replaces currentPitfall, which is what updatePitfall callers
                // usually edit and send back.
                val pitfall = repository.getPitfallById(id)
                _currentPitfall.value = pitfall
            } catch (e: Exception) {
                _error.value = "加载踩坑记录失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 保存踩坑记录
     */
    fun savePitfall(
        title: String,
        problem: String,
        solution: String,
        category: String = "其他"
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Same repository call as importAsPitfall; category falls back to "其他" when the
                // caller omits it.
                val result = repository.importAsPitfall(title, problem, solution, category)
                _importResult.value = result
                _successMessage.value = "踩坑记录保存成功"
            } catch (e: Exception) {
                _error.value = "保存踩坑记录失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 更新踩坑记录
     */
    fun updatePitfall(pitfall: PitfallEntity) {
        viewModelScope.launch {
            try {
                repository.updatePitfall(pitfall)
                // currentPitfall is refreshed only after the repository write returns without
                // throwing, so a failed update leaves the previous copy in place.
                _currentPitfall.value = pitfall
                _successMessage.value = "踩坑记录更新成功"
            } catch (e: Exception) {
                _error.value = "更新踩坑记录失败: ${e.message}"
            }
        }
    }

    /**
     * 删除踩坑记录
     */
    fun deletePitfall(pitfall: PitfallEntity) {
        viewModelScope.launch {
            try {
                // Does not clear currentPitfall even when the deleted record is the one loaded.
                repository.deletePitfall(pitfall)
                _successMessage.value = "踩坑记录已删除"
            } catch (e: Exception) {
                _error.value = "删除踩坑记录失败: ${e.message}"
            }
        }
    }

    // ==================== 项目操作 ====================

    /**
     * 更新项目
     */
    fun updateProject(project: ProjectEntity) {
        viewModelScope.launch {
            try {
                repository.updateProject(project)
                _successMessage.value = "项目更新成功"
            } catch (e: Exception) {
                _error.value = "更新项目失败: ${e.message}"
            }
        }
    }

    /**
     * 删除项目（带关联笔记处理）
     * 
     * @param project 要删除的项目
     * @param context Android上下文（用于删除文件夹，可选）
     */
    fun deleteProject(project: ProjectEntity, context: Context? = null) {
        viewModelScope.launch {
            try {
                // The returned count of deleted linked notes drives the message below, and the
                // folder is handled only after this database step succeeds.
                val affectedRows = repository.deleteProjectWithNotes(project)
                
                // 如果有上下文，尝试删除项目文件夹
                if (context != null) {
                    // Folder removal runs on the IO dispatcher, and its own catch only logs, so a
                    // file error never reaches the outer catch and the delete is still reported as
                    // done.
                    withContext(Dispatchers.IO) {
                        try {
                            val projectDir = ArchiveUtils.getProjectDir(context, project.id)
                            if (projectDir.exists()) {
                                // 递归删除文件夹及其所有内容
                                projectDir.deleteRecursively()
                            }
                        } catch (e: Exception) {
                            // 删除文件失败不影响数据库操作，只记录日志
                            android.util.Log.e("ProjectDelete", "删除项目文件失败: ${e.message}")
                        }
                    }
                }
                
                // A count of 3 gives "项目已删除，同时删除了 3 篇关联笔记"; a count of 0 gives the short form.
                val message = if (affectedRows > 0) {
                    "项目已删除，同时删除了 $affectedRows 篇关联笔记"
                } else {
                    "项目已删除"
                }
                _successMessage.value = message
            } catch (e: Exception) {
                _error.value = "删除项目失败: ${e.message}"
            }
        }
    }

    // ==================== 导入功能 ====================

    /**
     * 导入为笔记
     */
    fun importAsNote(title: String, content: String, language: String? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // language may be null here, unlike saveNote, and no success text is set; the
                // result flow carries the outcome.
                val result = repository.importAsNote(title, content, language)
                _importResult.value = result
            } catch (e: Exception) {
                _error.value = "导入笔记失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 导入为代码片段
     */
    fun importAsCodeSnippet(
        title: String,
        code: String,
        language: String,
        description: String = ""
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val result = repository.importAsCodeSnippet(title, code, language, description)
                // Same flow as importAsNote; a thrown exception leaves importResult unchanged and
                // only sets the error.
                _importResult.value = result
            } catch (e: Exception) {
                _error.value = "导入代码片段失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 导入为踩坑记录
     */
    fun importAsPitfall(
        title: String,
        problem: String,
        solution: String,
        category: String = "其他"
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Mirrors savePitfall without the success message.
                val result = repository.importAsPitfall(title, problem, solution, category)
                _importResult.value = result
            } catch (e: Exception) {
                _error.value = "导入踩坑记录失败: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 清除导入结果
     */
    fun clearImportResult() {
        // Callers reset this after acting on a result so the same result is not handled twice.
        _importResult.value = null
    }

    // ==================== 项目文件操作 ====================

    /**
     * 获取项目文件列表
     * @param context Android上下文
     * @param projectId 项目ID
     * @return 文件信息列表（扁平化）
     */
    fun getProjectFiles(context: Context, projectId: Int): List<ProjectFileInfo> {
        // Runs synchronously on the calling thread and touches the disk, and a missing folder
        // yields an empty list.
        val projectDir = ArchiveUtils.getProjectDir(context, projectId)
        if (!projectDir.exists()) return emptyList()

        // walkTopDown visits the root and every directory too; only regular files are kept, each
        // with a path relative to the project folder such as "src/Main.kt", sorted by that path
        // string.
        return projectDir.walkTopDown()
            .filter { it.isFile }
            .map { file ->
                val relativePath = file.relativeTo(projectDir).path
                ProjectFileInfo(
                    name = file.name,
                    path = relativePath,
                    size = file.length(),
                    language = ArchiveUtils.getLanguageFromFileName(file.name),
                    isDirectory = false
                )
            }
            .sortedBy { it.path }
            .toList()
    }

    /**
     * 获取项目文件树结构
     * @param context Android上下文
     * @param projectId 项目ID
     * @return 文件树根节点列表
     */
    fun getProjectFileTree(context: Context, projectId: Int): List<ProjectFileInfo> {
        val projectDir = ArchiveUtils.getProjectDir(context, projectId)
        if (!projectDir.exists()) return emptyList()

        // Top-level entries get depth 0 and each level of recursion adds one.
        return buildFileTree(projectDir, projectDir, 0)
    }

    /**
     * 递归构建文件树
     */
    private fun buildFileTree(
        currentDir: File,
        rootDir: File,
        depth: Int
    ): List<ProjectFileInfo> {
        // listFiles gives null when the directory cannot be read, which becomes an empty child
        // list instead of an error.
        val files = currentDir.listFiles() ?: return emptyList()
        
        return files
            .sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
            .map { file ->
                val relativePath = file.relativeTo(rootDir).path
                if (file.isDirectory) {
                    // Recursion follows every subdirectory with no depth limit, and paths stay
                    // relative to rootDir rather than to the current folder.
                    val children = buildFileTree(file, rootDir, depth + 1)
                    // A directory's size is the sum of its children's sizes, which recursively
                    // totals the file bytes beneath it; an empty folder counts 0.
                    ProjectFileInfo(
                        name = file.name,
                        path = relativePath,
                        size = children.sumOf { it.size },
                        language = "",
                        isDirectory = true,
                        depth = depth,
                        children = children
                    )
                } else {
                    // Files get a language from their name through ArchiveUtils; directories are
                    // given an empty language.
                    ProjectFileInfo(
                        name = file.name,
                        path = relativePath,
                        size = file.length(),
                        language = ArchiveUtils.getLanguageFromFileName(file.name),
                        isDirectory = false,
                        depth = depth
                    )
                }
            }
    }

    /**
     * 将文件树展平为列表，只展开已展开的目录
     */
    fun flattenFileTree(tree: List<ProjectFileInfo>, expandedPaths: Set<String>): List<FileTreeNode> {
        // Depth is recounted from 0 here instead of read from node.depth, and the children of any
        // directory whose path is not in expandedPaths are left out. With tree [src/ containing
        // Main.kt] and expandedPaths {"src"}, the result is src at depth 0 then Main.kt at depth
        // 1; with an empty set only src appears.
        val result = mutableListOf<FileTreeNode>()
        fun traverse(nodes: List<ProjectFileInfo>, depth: Int) {
            for (node in nodes) {
                val isExpanded = expandedPaths.contains(node.path)
                result.add(FileTreeNode(
                    file = node,
                    depth = depth,
                    isExpanded = isExpanded,
                    hasChildren = node.isDirectory && node.children.isNotEmpty()
                ))
                // An empty directory can be marked expanded yet shows nothing beneath it, and
                // hasChildren is false for it.
                if (node.isDirectory && isExpanded) {
                    traverse(node.children, depth + 1)
                }
            }
        }
        traverse(tree, 0)
        return result
    }

    /**
     * 读取项目文件内容
     * @param context Android上下文
     * @param projectId 项目ID
     * @param relativePath 文件相对路径
     * @return 文件内容，失败返回null
     */
    fun readProjectFile(context: Context, projectId: Int, relativePath: String): String? {
        // Delegates to ArchiveUtils, so any failure handling lives there.
        return ArchiveUtils.readProjectFile(context, projectId, relativePath)
    }

    /**
     * 分页读取项目文件内容
     * @param context Android上下文
     * @param projectId 项目ID
     * @param relativePath 文件相对路径
     * @param startLine 起始行号（从0开始）
     * @param lineCount 读取行数
     * @return 文件内容片段，失败返回null
     */
    fun readProjectFilePaged(
        context: Context,
        projectId: Int,
        relativePath: String,
        startLine: Int,
        lineCount: Int
    ): Pair<String, Int>? {  // 返回：内容片段, 总行数
        val projectDir = ArchiveUtils.getProjectDir(context, projectId)
        val file = File(projectDir, relativePath)
        
        if (!file.exists()) return null
        
        return try {
            // readLines decodes with UTF-8 by default and drops line endings, which joinToString
            // restores as "\n" only between the returned lines.
            val allLines = file.readLines()
            val totalLines = allLines.size
            val endLine = minOf(startLine + lineCount, totalLines)
            val content = allLines.subList(startLine, endLine).joinToString("\n")
            Pair(content, totalLines)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 检查项目是否有文件
     */
    fun hasProjectFiles(context: Context, projectId: Int): Boolean {
        val projectDir = ArchiveUtils.getProjectDir(context, projectId)
        // True as soon as the folder has any entry, even an empty subdirectory; an unreadable
        // folder gives null from listFiles and so false.
        return projectDir.exists() && (projectDir.listFiles()?.isNotEmpty() ?: false)
    }

    /**
     * 获取项目大小
     */
    fun getProjectSize(context: Context, projectId: Int): Long {
        // Delegates to ArchiveUtils; unlike getProjectFiles this does not check here whether the
        // folder exists.
        return ArchiveUtils.getProjectSize(context, projectId)
    }

    /**
     * 导出项目为ZIP文件
     * @param context Android上下文
     * @param projectId 项目ID
     * @param outputUri 目标ZIP文件
     * @param onProgress 进度回调
     * @param onComplete 完成回调
     */
    fun exportProjectAsZip(
        context: Context,
        projectId: Int,
        outputUri: Uri,
        onProgress: (current: Int, total: Int) -> Unit,
        onComplete: (success: Boolean, message: String) -> Unit
    ) {
        viewModelScope.launch {
            // The export runs inside viewModelScope, so leaving the screen for good cancels it;
            // progress and completion are reported only through the callbacks.
            ExportProjectAsZipCoroutine(context, projectId, onComplete, outputUri, onProgress).run()
        }
    }

    /**
     * 导出项目并保存到缓存目录，返回文件路径用于分享
     * @param context Android上下文
     * @param projectId 项目ID
     * @param projectName 项目名称
     * @param onProgress 进度回调
     * @param onComplete 完成回调，返回成功状态、消息和文件路径
     */
    fun exportAndShareProject(
        context: Context,
        projectId: Int,
        projectName: String,
        onProgress: (current: Int, total: Int) -> Unit,
        onComplete: (success: Boolean, message: String, file: File?) -> Unit
    ) {
        viewModelScope.launch {
            // Qualifying the name with the package makes this call the package-level function
            // rather than this member of the same name; note that onComplete is passed before
            // onProgress there.
            com.evvito.study.ui.note.exportAndShareProject(context, projectId, projectName, onComplete, onProgress)
        }
    }

    /**
     * 列出归档ZIP中的文件列表
     * @param archivePath 归档文件路径
     * @return 文件信息列表
     */
    fun getArchiveFiles(archivePath: String): List<ArchiveUtils.ArchiveFileInfo> {
        // Reads the archive by path only; no Context or project folder is involved.
        return ArchiveUtils.listArchiveFiles(archivePath)
    }

    /**
     * 读取归档ZIP中的文本文件内容
     * @param archivePath 归档文件路径
     * @param filePath ZIP内文件路径
     * @return 文件内容，失败返回null
     */
    fun readArchiveFile(archivePath: String, filePath: String): String? {
        // Returns null on failure, per ArchiveUtils, so callers must handle a missing text.
        return ArchiveUtils.readFileFromArchive(archivePath, filePath)
    }

    /**
     * 读取归档ZIP中的二进制文件（图片等）
     * @param archivePath 归档文件路径
     * @param filePath ZIP内文件路径
     * @return 字节数组，失败返回null
     */
    fun readArchiveFileBytes(archivePath: String, filePath: String): ByteArray? {
        // Byte variant of readArchiveFile, used for content that should not be decoded as text.
        return ArchiveUtils.readBytesFromArchive(archivePath, filePath)
    }

    /**
     * 将归档ZIP解压为可编辑项目
     * @param context Android上下文
     * @param projectId 项目ID
     * @param archivePath 归档文件路径
     * @param onProgress 进度回调
     * @param onComplete 完成回调，返回成功状态和消息
     */
    fun extractArchivedProject(
        context: Context,
        projectId: Int,
        archivePath: String,
        onProgress: (fileName: String) -> Unit,
        onComplete: (success: Boolean, message: String) -> Unit
    ) {
        viewModelScope.launch {
            // The extraction body receives this view model itself along with the callbacks, and
            // runs in viewModelScope, so it is cancelled when the view model is cleared.
            extractArchivedProjectBody(archivePath, this@NoteViewModel, onProgress, onComplete, context, projectId)
        }
    }
}
