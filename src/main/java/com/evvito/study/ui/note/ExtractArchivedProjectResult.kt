/*
 * Runs ArchiveUtils.extractZipFromFile for the project and sends its progress updates through an
 * ExtractProgressReporter built from the model and onProgress.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.util.ArchiveUtils
import java.io.File

internal suspend fun extractArchivedProjectResult(
    context: Context,
    file: File,
    projectId: Int,
    model: NoteViewModel,
    onProgress: (String) -> Unit
) = ArchiveUtils.extractZipFromFile(
    context,
    file,
    projectId,
    ExtractProgressReporter(model, onProgress)::invoke
)
