package com.evvito.study.ui.note

import kotlin.jvm.internal.Lambda

internal class AddProjectSheetSystemImportAction(
    private val onImportFromSystem: () -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Only forwards the click. This class changes no state of its own.
     */
    override fun invoke() {
        onImportFromSystem()
    }
}
