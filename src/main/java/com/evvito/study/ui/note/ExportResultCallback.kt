/*
 * Handles the end of an export by always clearing the exporting flag. On success with a file it
 * stores the zip and opens the share options; otherwise it shows the message as a toast.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import java.io.File

internal class ExportResultCallback(
    private val context: Context,
    private val isExporting: MutableState<Boolean>,
    private val exportedZipFile: MutableState<File?>,
    private val showShareOptions: MutableState<Boolean>
) : (Boolean, String, File?) -> Unit {
    override fun invoke(success: Boolean, message: String, zipFile: File?) {
        isExporting.value = false
        // Success with a null file is handled as a failure, so the message is shown instead.
        if (success && zipFile != null) {
            exportedZipFile.value = zipFile
            showShareOptions.value = true
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
