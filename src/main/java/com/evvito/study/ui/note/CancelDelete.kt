/*
 * Clears the shared pending-deletion state to null, so any UI reading it sees no document awaiting
 * deletion.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.DocumentFileEntity

internal class CancelDelete(private val documentToDelete: MutableState<DocumentFileEntity?>) :
    Function0<Unit> {
    override fun invoke() {
        documentToDelete.value = null
    }
}
