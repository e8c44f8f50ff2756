/*
 * Turns a project's stored zip archive back into files and reports the outcome through the two
 * callbacks. Extraction, database reads and writes, and archive deletion run on the IO dispatcher.
 * Each notice to onProgress or onComplete is switched to Main. A missing archive file, an
 * unsuccessful result or any thrown exception ends the run with a completion notice. On success
 * the project row is updated, and the archive is deleted after that update.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.util.ArchiveUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun extractArchivedProjectBody(
    archivePath: String,
    model: NoteViewModel,
    onProgress: (String) -> Unit,
    onComplete: (Boolean, String) -> Unit,
    context: Context,
    projectId: Int
) {
    try {
        withContext(Dispatchers.Main) { ExtractStartedNotice(onProgress).run() }

        val file = File(archivePath)
        if (!file.exists()) {
            // Returning here skips extraction, the database and deletion, so only the completion
            // callback learns of the missing file.
            withContext(Dispatchers.Main) { ArchiveMissingNotice(onComplete).run() }
            return
        }

        val result = withContext(Dispatchers.IO) {
            extractArchivedProjectResult(context, file, projectId, model, onProgress)
        }

        if (!result.success) {
            // Exits before the project row is changed or the archive deleted, so the archive stays
            // on disk after a failed extraction.
            withContext(Dispatchers.Main) { ExtractFailedNotice(onComplete, result).run() }
            return
        }

        // The project is read from the database; if it is gone, no metadata is updated, but cleanup still runs.
        withContext(Dispatchers.IO) { model.repository.getProjectById(projectId) }?.let { project ->
            val sizeStr = ArchiveUtils.formatSize(result.totalSize)
            // The archive is extracted, so the project no longer points at it
            val updatedProject = project.copy(
                description = "包含 ${result.fileCount} 个文件，$sizeStr",
                fileCount = result.fileCount,
                archivePath = null,
                updateTime = System.currentTimeMillis()
            )
            withContext(Dispatchers.IO) { ProjectUpdater(model, updatedProject).run() }
        }

        // Runs whether or not the project row was found, but only after the success check above.
        withContext(Dispatchers.IO) { ArchiveDeleter(context, projectId).run() }
        withContext(Dispatchers.Main) { ExtractSucceededNotice(onComplete, result).run() }

    } catch (e: Exception) {
        // Anything thrown by extraction, the database update or deletion lands here, and the
        // remaining steps are skipped.
        withContext(Dispatchers.Main) { ExtractErrorNotice(onComplete, e).run() }
    }
}
