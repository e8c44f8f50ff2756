package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.util.ArchiveUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callbacks always run on Main; file and database work runs on IO.
 */
internal suspend fun extractArchivedProjectBody(
    archivePath: String,
    model: NoteViewModel,
    onProgress: (String) -> Unit,
    onComplete: (Boolean, String) -> Unit,
    context: Context,
    projectId: Int
) {
    try {
        withContext(Dispatchers.Main) { reportExtractStart(onProgress) }

        val file = File(archivePath)
        // A missing archive reports failure and leaves the project record untouched.
        if (!file.exists()) {
            withContext(Dispatchers.Main) { reportArchiveMissing(onComplete) }
            return
        }

        val result = withContext(Dispatchers.IO) {
            extractArchivedProjectResult(context, file, projectId, model, onProgress)
        }

        if (!result.success) {
            withContext(Dispatchers.Main) { reportExtractFailure(onComplete, result) }
            return
        }

        // If projectId is not in the loaded list, no metadata is updated, but cleanup still runs.
        model.allProjects.value.firstOrNull { it.id == projectId }?.let { project ->
            val sizeStr = ArchiveUtils.formatSize(result.totalSize)
            // The archive is extracted, so the project no longer points at it
            val updatedProject = project.copy(
                description = "包含 ${result.fileCount} 个文件，$sizeStr",
                fileCount = result.fileCount,
                archivePath = null,
                updatedAt = System.currentTimeMillis()
            )
            withContext(Dispatchers.IO) { updateProjectEntity(model, updatedProject) }
        }

        // Reached only after extraction succeeded; any failure has already returned.
        withContext(Dispatchers.IO) { cleanupImportedArchive(context, projectId) }
        withContext(Dispatchers.Main) { reportExtractSuccess(onComplete, result) }

    } catch (e: Exception) {
        // Any exception from the steps above is reported through onComplete instead of
        // propagating.
        withContext(Dispatchers.Main) { reportExtractError(onComplete, e) }
    }
}
