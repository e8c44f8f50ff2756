/*
 * Ends an import by clearing the isImporting flag first, then showing the given message to the
 * user as a long toast.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class ProjectListImportResult(
    private val context: Context,
    private val isImporting: MutableState<Boolean>,
) : Function2<Boolean, String, Unit> {
    override fun invoke(success: Boolean, message: String) {
        isImporting.value = false
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
