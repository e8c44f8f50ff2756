/*
 * Imports a ZIP archive as a new project. It first inserts a placeholder project row to get an id,
 * then extracts the archive under that id through ArchiveUtils on the IO dispatcher, and finally
 * rewrites the row with the file count and total size. Progress messages and the final outcome go
 * to the caller's callbacks on the main thread. The insert has to come first because the extracted
 * files are keyed by the returned id. A failed result or a thrown error after the insert deletes
 * both the row and the project directory.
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
 * 从 ZIP 包导入项目
 */
fun NoteViewModel.importProjectFromZip(
    projectName: String,
    onProgress: (String) -> Unit,
    context: Context,
    uri: Uri,
    onComplete: (Boolean, String) -> Unit
) {
    viewModelScope.launch {
        // 0 until the row below is inserted; a failure after that removes the row and its files.
        var actualProjectId = 0
        try {
            withContext(Dispatchers.Main) {
                onProgress("正在分析 ZIP 包...")
            }

            // 第1步：先在内存中创建项目记录（不插入数据库），获得一个临时项目对象
            val tempProject = ProjectEntity(
                name = projectName,
                description = "正在导入..."
            )

            // 第2步：插入项目到数据库，获得真实的 projectId
            actualProjectId = withContext(Dispatchers.IO) {
                // The value returned by saveProject, narrowed with toInt, is used as the new row's
                // id for extraction, the later update and any cleanup.
                repository.saveProject(tempProject).toInt()
            }

            withContext(Dispatchers.Main) {
                onProgress("项目已创建，正在导入文件...")
            }

            // 第3步：解压 ZIP 包到项目
            val importResult = withContext(Dispatchers.IO) {
                ArchiveUtils.importZipWithFolders(
                    context = context,
                    uri = uri,
                    projectId = actualProjectId,
                    onProgress = { message, _ ->
                        // 进度回调在 IO 线程触发，UI 更新切换到主线程
                        viewModelScope.launch(Dispatchers.Main) {
                            // Only the message text is forwarded; the second progress argument is
                            // ignored.
                            onProgress(message)
                        }
                    }
                )
            }

            if (!importResult.success) {
                // 导入失败，删除已创建的项目
                withContext(Dispatchers.IO) {
                    // Copying tempProject with the real id makes the delete target the row
                    // inserted above, not an unsaved entity with id 0.
                    repository.deleteProject(tempProject.copy(id = actualProjectId))
                    ArchiveUtils.deleteProjectDir(context, actualProjectId)
                }
                withContext(Dispatchers.Main) {
                    onComplete(false, importResult.errorMessage ?: "导入失败")
                }
                return@launch
            }

            // 第4步：更新项目信息
            val skippedInfo = if (importResult.skippedCount > 0) {
                "（跳过 ${importResult.skippedCount} 个）"
            } else {
                ""
            }
            // skippedInfo is empty when nothing was skipped, so it adds nothing to either text.
            // With 12 files and 3 skipped, the description becomes "包含 12 个文件，<size>（跳过 3 个）".
            val sizeStr = ArchiveUtils.formatSize(importResult.totalSize)
            // Reusing actualProjectId makes this update target the row created above.
            val updatedProject = tempProject.copy(
                id = actualProjectId,
                description = "包含 ${importResult.fileCount} 个文件，$sizeStr$skippedInfo",
                fileCount = importResult.fileCount,
                updateTime = System.currentTimeMillis()
            )

            withContext(Dispatchers.IO) {
                repository.updateProject(updatedProject)
            }

            withContext(Dispatchers.Main) {
                onComplete(
                    true,
                    "成功导入 $projectName\n" +
                            "共 ${importResult.fileCount} 个文件（${sizeStr}）$skippedInfo"
                )
            }
        } catch (e: OutOfMemoryError) {
            // 内存不足时清理并给出友好提示
            System.gc()
            if (actualProjectId != 0) withContext(Dispatchers.IO) {
                // tempProject is out of scope inside the catch block, so a minimal entity carrying
                // only the id and name is built to identify the row to delete.
                repository.deleteProject(ProjectEntity(id = actualProjectId, name = projectName))
                ArchiveUtils.deleteProjectDir(context, actualProjectId)
            }
            withContext(Dispatchers.Main) {
                onComplete(false, "导入失败：内存不足\n\n建议：\n1. 关闭其他应用释放内存\n2. 分批导入较小的项目\n3. 重启应用后重试")
            }
        } catch (e: Exception) {
            // OutOfMemoryError is an Error, not an Exception, so it is handled by the separate
            // catch above rather than here.
            if (actualProjectId != 0) withContext(Dispatchers.IO) {
                repository.deleteProject(ProjectEntity(id = actualProjectId, name = projectName))
                ArchiveUtils.deleteProjectDir(context, actualProjectId)
            }
            withContext(Dispatchers.Main) {
                onComplete(false, "导入失败: ${e.message}")
            }
        }
    }
}
