/*
 * Launches the supplied file picker with JSON and a catch-all MIME type, so files of any type stay
 * selectable.
 */
package com.evvito.study.ui.quiz

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

private class LaunchFilePickerAction(
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) : () -> Unit {
    override fun invoke() {
        val mimeTypes = arrayOf("application/json", "*/*")
        filePickerLauncher.launch(mimeTypes)
    }
}
