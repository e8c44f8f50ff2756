/*
 * Deletes one document through the view model with the given context, then clears the shared
 * pending-deletion state. The clear runs only after deleteDocument returns.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.DocumentFileEntity

internal class DeleteDocument(
    private val viewModel: DocumentViewModel,
    private val context: Context,
    private val document: DocumentFileEntity,
    private val documentToDelete: MutableState<DocumentFileEntity?>
) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.deleteDocument(context, document)
        documentToDelete.value = null
    }
}
