/*
 * Unzips the archive at the given URI through ArchiveUtils, keeping only office files, and returns
 * that call's result unchanged; each per-entry progress tick becomes a status text with
 * current/total counts and the file name.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.evvito.study.util.ArchiveUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun extractOfficeFiles(
    context: Context,
    uri: Uri,
    model: DocumentViewModel,
    onProgress: (String) -> Unit,
): ArchiveUtils.OfficeOnlyExtractResult {
    return ArchiveUtils.extractOfficeFilesOnlyFromZip(context, uri) { current, total, fileName ->
        // Progress is reported on the main thread
        model.viewModelScope.launch(Dispatchers.Main) {
            onProgress("解析中 ($current/$total): $fileName")
        }
    }
}
