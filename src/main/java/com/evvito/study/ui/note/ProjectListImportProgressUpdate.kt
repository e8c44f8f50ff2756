/*
 * Stores each import progress message in shared state, replacing the previous one, so readers
 * recompose.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectListImportProgressUpdate(
    private val importProgress: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(progress: String) {
        importProgress.value = progress
    }
}
