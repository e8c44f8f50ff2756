/*
 * Imports a zip from a Uri as an archived project on viewModelScope. It first saves a placeholder
 * project to get an id, stores the zip using that id, then reads the file count and size and
 * updates the row with them. Database and file steps run on Dispatchers.IO, and each onComplete
 * call here runs on Dispatchers.Main. If storing fails, the placeholder row is deleted, and any
 * exception is passed to notifyArchiveFailed.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.util.ArchiveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 以归档形式导入项目
 */
fun NoteViewModel.importProjectAsArchive(
    projectName: String,
    context: Context,
    uri: Uri,
    onComplete: (Boolean, String, Int?) -> Unit
) {
    viewModelScope.launch {
        try {
            // 创建归档项目
            val project = ProjectEntity(
                name = projectName,
                subject = "归档保存中..."
            )
            // The id is needed before the zip is stored, because saveZipToArchiveResult takes it.
            val projectId = withContext(Dispatchers.IO) {
                saveImportedProject(this@importProjectAsArchive, project)
            }

            // 存储归档文件
            val (success, archivePath) = withContext(Dispatchers.IO) {
                saveZipToArchiveResult(context, uri, projectId)
            }

            if (!success) {
                // 保存失败时删除已创建的项目
                withContext(Dispatchers.IO) {
                    // project was built without the saved id, so the copy supplies it for the
                    // delete.
                    repository.deleteProject(project.copy(id = projectId))
                }
                withContext(Dispatchers.Main) {
                    // On failure the second value is sent as the message and the id argument is 0.
                    onComplete(false, archivePath, 0)
                }
                return@launch
            }

            // 获取文件数量和大小
            val fileCount = withContext(Dispatchers.IO) {
                archiveFileCount(archivePath)
            }
            val size = withContext(Dispatchers.IO) {
                archiveSize(archivePath)
            }
            val sizeStr = ArchiveUtils.formatSize(size)

            // 更新项目信息
            val updatedProject = project.copy(
                id = projectId,
                subject = "归档 · $fileCount 个文件 · $sizeStr",
                fileCount = fileCount,
                archivePath = archivePath,
                updateTime = System.currentTimeMillis()
            )
            withContext(Dispatchers.IO) {
                updateImportedProject(this@importProjectAsArchive, updatedProject)
            }

            withContext(Dispatchers.Main) {
                onComplete(true, "$projectName · $fileCount 个文件 · $sizeStr", projectId)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                notifyArchiveFailed(onComplete, e)
            }
        }
    }
}
