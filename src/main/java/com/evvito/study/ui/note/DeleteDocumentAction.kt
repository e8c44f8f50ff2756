package com.evvito.study.ui.note

import android.content.Context

import androidx.compose.runtime.MutableState

import com.evvito.study.data.database.entity.DocumentFileEntity

internal class DeleteDocumentAction(
    private val viewModel: DocumentViewModel,
    private val context: Context,
    private val document: DocumentFileEntity,
    private val documentToDelete: MutableState<DocumentFileEntity?>
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteDocumentInFolder(context, document)
        // The pending document is cleared only after the delete call returns.
        documentToDelete.value = null
    }
}
