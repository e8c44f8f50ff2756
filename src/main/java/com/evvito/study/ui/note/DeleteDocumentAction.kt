/*
 * Offers two deletion paths: a callable that asks the view model to delete a document and then
 * clears the shared pending-delete state, and a function that deletes a file by path through
 * ArchiveUtils.
 */
package com.evvito.study.ui.note

import android.content.Context

import androidx.compose.runtime.MutableState

import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.util.ArchiveUtils

internal class DeleteDocumentAction(
    private val viewModel: DocumentViewModel,
    private val context: Context,
    private val document: DocumentFileEntity,
    private val documentToDelete: MutableState<DocumentFileEntity?>
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteDocumentInFolder(context, document)
        // Cleared after deleteDocumentInFolder returns, without checking whether deletion
        // succeeded.
        documentToDelete.value = null
    }
}

/**
 * 删除文档操作
 */
internal fun deleteDocumentAction(
    context: Context,
    document: DocumentFileEntity
): Boolean {
    return ArchiveUtils.deleteDocumentFile(context, document.filePath)
}
