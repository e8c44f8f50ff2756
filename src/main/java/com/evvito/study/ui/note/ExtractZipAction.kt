/*
 * Runs the ZIP-to-disk extraction for one project as a callable object and returns the extraction
 * result.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri

import com.evvito.study.util.ArchiveUtils

/** 将 ZIP 解压到磁盘 */
class ExtractZipAction(
    private val context: Context,
    private val uri: Uri,
    private val projectId: Int,
    private val viewModel: NoteViewModel,
    private val onProgress: (String) -> Unit
) {
    operator fun invoke(): ArchiveUtils.DiskExtractResult {
        // Progress from the extraction is wrapped in a ProgressCallback, so each update is
        // reposted on the main thread.
        return ArchiveUtils.extractZipToDisk(
            context,
            uri,
            projectId,
            ProgressCallback(viewModel, onProgress)
        )
    }
}
