/*
 * Sets showImportOptions to false, so the sheet's import options are hidden on the next
 * recomposition.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class AddProjectSheetHideImportOptionsAction(
    private val showImportOptions: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showImportOptions.value = false
    }
}
