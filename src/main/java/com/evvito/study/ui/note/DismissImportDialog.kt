/*
 * Hides the import dialog by setting its shared visibility flag to false.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class DismissImportDialog(private val showImportDialog: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        showImportDialog.value = false
    }

}
