/*
 * Exports a project's directory as a ZIP to the given Uri, running each step on a suitable
 * dispatcher. A missing directory is reported on Main and nothing is written. Otherwise zipping
 * runs on IO with onProgress passed through, and then success is reported on Main.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import com.evvito.study.util.ArchiveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将项目归档导出为 ZIP 文件（协程）
 */
internal class ExportProjectAsZipCoroutine(
    private val context: Context,
    private val projectId: Int,
    private val onComplete: (Success: Boolean, Message: String) -> Unit,
    private val outputUri: Uri,
    private val onProgress: (current: Int, total: Int) -> Unit
) {
    suspend fun run() {
        try {
            // The lookup and the exists check run on the caller's dispatcher, not IO.
            val projectDir = ArchiveUtils.getProjectDir(context, projectId)
            if (!projectDir.exists()) {
                withContext(Dispatchers.Main) { reportMissingProjectDir(onComplete) }
                return
            }

            withContext(Dispatchers.IO) {
                zipProjectFiles(projectDir, context, outputUri, onProgress)
            }

            withContext(Dispatchers.Main) { reportExportSuccess(onComplete) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { reportExportFailure(onComplete, e) }
        }
    }
}
