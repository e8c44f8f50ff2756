/*
 * Exports the current document list as a zip to the chosen Uri, writes progress into shared state,
 * then shows a toast reporting success or failure.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentFolderEntity

internal suspend fun exportDocumentsZip(
    context: Context,
    uri: Uri,
    documents: State<List<DocumentFileEntity>>,
    selectedFolder: MutableState<DocumentFolderEntity?>,
    exportProgress: MutableState<Float>,
    isExporting: MutableState<Boolean>
) {
    val docs = documents.value
    // The zip name falls back to "documents" when no folder is selected.
    val folderName = selectedFolder.value?.name ?: "documents"
    // Progress is current divided by total, e.g. 3 of 12 gives 0.25.
    val success = exportFolderAsZip(context, docs, folderName, uri) { current, total ->
        exportProgress.value = current.toFloat() / total
    }
    // Reset whether or not the export succeeded.
    isExporting.value = false
    if (success) {
        Toast.makeText(context, "导出成功", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, "导出失败", Toast.LENGTH_SHORT).show()
    }
}
