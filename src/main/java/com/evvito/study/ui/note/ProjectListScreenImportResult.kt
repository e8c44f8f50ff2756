/*
 * Ends an import: it sets isImporting to false and shows the message in a long toast, whether or
 * not the import succeeded.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class ProjectListScreenImportResult(
    private val context: Context,
    private val isImporting: MutableState<Boolean>
) : Function2<Boolean, String, Unit> {
    override fun invoke(success: Boolean, message: String) {
        // Cleared before the toast, on both outcomes.
        isImporting.value = false
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
