/*
 * Turns extraction progress (current, total, file name) into UI updates by launching each one on
 * the main dispatcher in the view model's scope.
 */
package com.evvito.study.ui.note

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 进度回调（切回主线程更新 UI） */
class ProgressCallback(
    private val viewModel: NoteViewModel,
    private val onProgress: (String) -> Unit
) : (Int, Int, String) -> Unit {
    override fun invoke(current: Int, total: Int, fileName: String) {
        // launch returns at once, so the extracting thread is not blocked while the UI updates.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            ExtractProgressUpdate(onProgress, current, total, fileName)()
        }
    }
}
