/*
 * Closes the delete dialog by clearing its shared visibility flag, without deleting anything.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class PitfallDeleteCancelAction(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
