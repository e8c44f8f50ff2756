/*
 * Callable that empties the shared MutableState holding the document marked for deletion by
 * setting it to null.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

import com.evvito.study.data.database.entity.DocumentFileEntity

internal class ClearDocumentToDelete(
    private val documentToDelete: MutableState<DocumentFileEntity?>
) : () -> Unit {
    override fun invoke() {
        documentToDelete.value = null
    }
}
