/*
 * Backs the "my files" screen: it exposes repository flows of standalone documents, document
 * folders and their counts as StateFlows, and runs import, delete, flag and share actions in
 * coroutines. A single document comes in through importDocument, which the caller awaits. An
 * archive goes through importDocumentsFromZip, which keeps the office files the extractor returns,
 * creates one folder named after the archive, stores each file and reports through callbacks. File
 * work runs on Dispatchers.IO, while repository calls stay in the calling coroutine, and deletions
 * remove files before their records. Failures land in the error flow or, for archives, in
 * onComplete.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentFolderEntity
import com.evvito.study.data.database.entity.DocumentSourceType
import com.evvito.study.data.database.entity.DocumentType
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.util.ArchiveUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的文件：独立文档与压缩包文件夹
 */
@HiltViewModel
class DocumentViewModel @Inject constructor(
    private val repository: NoteRepository
) : ViewModel() {

    /** 错误信息，显示后由界面调用 clearError 清除 */
    internal val _error = MutableStateFlow<String?>(null)
    /**
     * Holds only the latest message, so a second failure before clearError replaces the first one.
     */
    val error: StateFlow<String?> = _error.asStateFlow()

    // 独立文档（不在文件夹中）
    val standaloneDocuments = repository.getStandaloneDocuments()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Like the other repository flows here, this is shared while collected and kept alive for 5000
     * ms after the last collector leaves, so a quick resubscription reuses the upstream. Until the
     * first emission it reads 0.
     */
    val standaloneCount = repository.getStandaloneDocumentCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // 文件夹
    val folders = repository.getAllDocumentFolders()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Comes from the repository's own count query rather than from folders.size.
     */
    val folderCount = repository.getDocumentFolderTotalCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * Not converted with stateIn, so each collector gets the repository flow directly and has no
     * cached starting value.
     */
    fun getDocumentsByFolder(folderId: Int): Flow<List<DocumentFileEntity>> =
        repository.getDocumentsByFolder(folderId)

    suspend fun getFolderById(folderId: Int): DocumentFolderEntity? =
        repository.getDocumentFolderById(folderId)

    fun clearError() {
        _error.value = null
    }

    /** 导入单个办公文档（独立文档） */
    suspend fun importDocument(context: Context, uri: Uri, fileName: String) {
        // Any exception from the file copy, the size lookup or the save becomes an error message,
        // and nothing is rethrown to the caller.
        try {
            // The remainder of the millisecond clock falls in 0 until Int.MAX_VALUE, so toInt
            // never wraps to a negative id.
            val tempId = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
            // On failure the second value is the message to show; on success it is the stored file
            // path, which is then used for both the size and the record.
            val (success, result) = withContext(Dispatchers.IO) {
                importDocumentAction(context, uri, tempId, fileName)
            }
            if (!success) {
                _error.value = result
                return
            }
            // The recorded size is read back from the stored copy that ArchiveUtils resolves for
            // the returned path.
            val size = ArchiveUtils.getDocumentFile(context, result).length()
            // A standalone record has a null folderId and the IMPORTED source type.
            repository.saveDocument(newDocument(fileName, result, size, null, DocumentSourceType.IMPORTED))
        } catch (e: Exception) {
            _error.value = "导入失败: ${e.message}"
        }
    }

    /** 从压缩包导入办公文档：只保留办公文件，放入以压缩包命名的新文件夹 */
    fun importDocumentsFromZip(
        context: Context,
        uri: Uri,
        fileName: String,
        onProgress: (String) -> Unit,
        onComplete: (Boolean, String) -> Unit
    ) {
        // Runs in viewModelScope, so the work is cancelled with the view model, and results are
        // delivered through onProgress and onComplete.
        viewModelScope.launch {
            try {
                reportZipParsing(onProgress)
                val result = withContext(Dispatchers.IO) {
                    extractOfficeFiles(context, uri, this@DocumentViewModel, onProgress)
                }
                // A failed extraction ends here before any folder exists, so there is nothing to
                // remove.
                if (!result.success) {
                    reportExtractError(onComplete, result)
                    return@launch
                }
                // An archive with no office files also ends before a folder is created.
                if (result.officeFiles.isEmpty()) {
                    reportNoOfficeFiles(onComplete)
                    return@launch
                }

                reportFolderCreating(onProgress)
                // The folder name is the archive name without its last extension: "notes.zip"
                // gives "notes" and "a.b.zip" gives "a.b". ".zip" gives a blank string, which
                // falls back to the default name.
                val folderName = fileName.substringBeforeLast('.').ifBlank { "压缩包文档" }
                // The folder is saved first because every document record needs its id; the
                // returned row id is narrowed from Long to Int.
                val folderId = repository.saveDocumentFolder(
                    DocumentFolderEntity(name = folderName, description = "从 $fileName 导入")
                ).toInt()

                reportSaving(onProgress)
                // Counts only the files that saveOfficeFile reports as written, so a failed write
                // leaves no record and is not counted.
                var savedCount = 0
                withContext(Dispatchers.IO) {
                    result.officeFiles.forEach { officeFile ->
                        val (saved, path) = saveOfficeFile(context, officeFile, folderId)
                        // The record's size is taken from the extracted byte array, not from the
                        // written file.
                        if (saved) {
                            repository.saveDocument(
                                newDocument(officeFile.originalName, path, officeFile.bytes.size.toLong(), folderId, DocumentSourceType.FROM_ZIP)
                            )
                            savedCount++
                        }
                    }
                    // Stats are refreshed once, after all inserts. If nothing was saved, the
                    // folder created above is removed so that no empty folder remains.
                    if (savedCount > 0) {
                        repository.updateDocumentFolderStats(folderId)
                    } else {
                        repository.deleteDocumentFolderById(folderId)
                    }
                }
                // Runs in the launch coroutine's context after the IO block has returned.
                reportSavedCount(savedCount, onComplete, folderName)
            } catch (e: OutOfMemoryError) {
                System.gc()
                reportFileTooLarge(onComplete)
            } catch (e: Exception) {
                // Any other failure, including one from the repository calls, reaches onComplete
                // through reportImportFailure.
                reportImportFailure(onComplete, e)
            }
        }
    }

    fun openDocument(context: Context, document: DocumentFileEntity) =
        com.evvito.study.ui.note.openDocument(context, document, this)

    fun shareDocument(context: Context, document: DocumentFileEntity) =
        com.evvito.study.ui.note.shareDocument(context, document, this)

    /** 删除独立文档（文件和记录） */
    fun deleteDocument(context: Context, document: DocumentFileEntity) {
        // The stored file is deleted on IO before the database record; if that deletion throws,
        // the record delete below never runs.
        viewModelScope.launch {
            withContext(Dispatchers.IO) { deleteDocumentAction(context, document) }
            repository.deleteDocument(document)
        }
    }

    /** 删除文件夹内文档，并刷新文件夹统计 */
    fun deleteDocumentInFolder(context: Context, document: DocumentFileEntity) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { deleteDocumentInFolderAction(context, document) }
            repository.deleteDocument(document)
            // Folder stats are recomputed after the row is gone, and a document without a folderId
            // skips this step.
            document.folderId?.let { repository.updateDocumentFolderStats(it) }
        }
    }

    /** 删除文件夹及其中的文件和记录 */
    fun deleteFolder(context: Context, folder: DocumentFolderEntity) {
        viewModelScope.launch {
            // The folder's records are read before they are deleted, because they are what
            // deleteFolderAction is given to find the files.
            val files = repository.getDocumentsByFolderSync(folder.id)
            withContext(Dispatchers.IO) { deleteFolderAction(files, context) }
            // The documents are removed before their folder row.
            repository.deleteDocumentsByFolder(folder.id)
            repository.deleteDocumentFolder(folder)
        }
    }

    fun toggleFlagged(document: DocumentFileEntity) {
        viewModelScope.launch {
            // Inverts the flag of the document as it was passed in, not as it is currently stored.
            repository.updateDocument(document.copy(isFlagged = !document.isFlagged))
        }
    }

    fun formatFileSize(size: Long): String = ArchiveUtils.formatSize(size)

    /** 打开微信，让用户从聊天中选择文件用本应用打开 */
    fun openWeChatFileManager(context: Context) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that case is reported through the error flow.
        val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        if (intent == null) {
            _error.value = "未安装微信"
            return
        }
        try {
            // The instruction toast appears only after startActivity returns without throwing.
            context.startActivity(intent)
            Toast.makeText(context, "步骤：1.找到文件 → 2.长按文件 → 3.选择「用其他应用打开」→ 4.选择「蜂鸟实验室」", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            _error.value = "无法打开微信: ${e.message}"
        }
    }

    private fun newDocument(
        fileName: String,
        filePath: String,
        size: Long,
        folderId: Int?,
        sourceType: DocumentSourceType
    ): DocumentFileEntity {
        // The extension is the text after the last '.', lower-cased, or empty when there is no
        // dot. "Report.DOCX" gives "docx", type WORD, the docx MIME type and name "Report". A name
        // with no dot keeps its full name and gets type OTHER and application/octet-stream.
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return DocumentFileEntity(
            name = fileName.substringBeforeLast('.'),
            fileName = fileName,
            filePath = filePath,
            fileSize = size,
            type = documentTypeOf(extension),
            mimeType = MIME_TYPES[extension] ?: "application/octet-stream",
            sourceType = sourceType,
            folderId = folderId
        )
    }

    /**
     * Covers more extensions than MIME_TYPES does: "wpt", "ett" and "dpt" get a WPS type but fall
     * back to application/octet-stream in newDocument.
     */
    private fun documentTypeOf(extension: String): DocumentType = when (extension) {
        "pdf" -> DocumentType.PDF
        "doc", "docx" -> DocumentType.WORD
        "xls", "xlsx" -> DocumentType.EXCEL
        "ppt", "pptx" -> DocumentType.PPT
        "wps", "wpt" -> DocumentType.WPS_DOC
        "et", "ett" -> DocumentType.WPS_SHEET
        "dps", "dpt" -> DocumentType.WPS_SLIDE
        "txt" -> DocumentType.TEXT
        else -> DocumentType.OTHER
    }

    private companion object {
        /**
         * Keys are lower-case extensions as newDocument produces them; any missing key falls back
         * to application/octet-stream.
         */
        val MIME_TYPES = mapOf(
            "pdf" to "application/pdf",
            "doc" to "application/msword",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xls" to "application/vnd.ms-excel",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "ppt" to "application/vnd.ms-powerpoint",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "wps" to "application/vnd.ms-works",
            "et" to "application/vnd.ms-excel",
            "dps" to "application/vnd.ms-powerpoint",
            "txt" to "text/plain"
        )
    }
}
