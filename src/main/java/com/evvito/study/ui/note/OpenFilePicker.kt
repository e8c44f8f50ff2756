/*
 * Hides the import dialog, then launches the file picker with the stored MIME type array as its
 * input. Both steps happen on each invocation.
 */
package com.evvito.study.ui.note

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class OpenFilePicker(
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val officeMimeTypes: Array<String>,
    private val showImportDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The dialog flag is cleared before the launch call.
        showImportDialog.value = false
        filePickerLauncher.launch(officeMimeTypes)
    }
}
