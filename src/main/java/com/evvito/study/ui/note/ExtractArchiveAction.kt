/*
 * Starts extracting an archived project by closing the more menu and marking extraction as running
 * with an initial progress text. It then passes the view model one callback that updates that text
 * and another that clears the running flag and toasts the result.
 */
package com.evvito.study.ui.note

import android.content.Context

import androidx.compose.runtime.MutableState

internal class ExtractArchiveAction(
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val projectId: Int,
    private val archivePath: String,
    private val showMoreMenu: MutableState<Boolean>,
    private val isExtracting: MutableState<Boolean>,
    private val extractProgress: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        showMoreMenu.value = false
        // This is set before the view model call, so the result callback's reset is never
        // overwritten by this line.
        isExtracting.value = true
        extractProgress.value = "准备解压..."
        viewModel.extractArchivedProject(
            context,
            projectId,
            archivePath,
            ExtractProgressCallback(extractProgress),
            ExtractResultCallback(context, isExtracting)
        )
    }
}
