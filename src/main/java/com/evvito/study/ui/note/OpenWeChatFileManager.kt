/*
 * Hides the import dialog first, then asks the view model to open the file manager with the given
 * context.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState

internal class OpenWeChatFileManager(
    private val viewModel: DocumentViewModel,
    private val context: Context,
    private val showImportDialog: MutableState<Boolean>
) :
    Function0<Unit> {
    override fun invoke() {
        showImportDialog.value = false
        viewModel.openWeChatFileManager(context)
    }
}
