/*
 * Opens the add sheet by setting the shared showAddSheet flag to true; other code must reset it.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectListShowAddSheetAction(
    private val showAddSheet: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showAddSheet.value = true
    }
}
