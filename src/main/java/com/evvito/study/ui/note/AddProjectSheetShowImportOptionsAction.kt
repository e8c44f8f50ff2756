/*
 * Sets showImportOptions to true, so the sheet shows its import options on the next recomposition.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class AddProjectSheetShowImportOptionsAction(
    private val showImportOptions: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showImportOptions.value = true
    }
}
