/*
 * Forwards the sheet's system-import click unchanged to the onImportFromSystem callback.
 */
package com.evvito.study.ui.note

internal class AddProjectSheetSystemImportAction(
    private val onImportFromSystem: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onImportFromSystem()
    }
}
