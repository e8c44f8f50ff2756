/*
 * Stores each progress string reported during an import in importProgress, replacing the previous
 * text.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectListScreenImportProgressChange(
    private val importProgress: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(progress: String) {
        importProgress.value = progress
    }
}
