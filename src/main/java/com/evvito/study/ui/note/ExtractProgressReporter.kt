/*
 * Acts as a callable progress sink that moves each extraction update onto Main in the view model's
 * scope.
 */
package com.evvito.study.ui.note

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ExtractProgressReporter(
    private val viewModel: NoteViewModel,
    private val onProgress: (String) -> Unit
) {
    operator fun invoke(current: Int, total: Int, fileName: String) {
        // The launch is not awaited, so invoke returns at once and updates may arrive later.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            ExtractProgressNotice(onProgress, current, total, fileName).run()
        }
    }
}
