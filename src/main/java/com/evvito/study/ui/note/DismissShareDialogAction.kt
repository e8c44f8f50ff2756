/*
 * Closes the share dialog by setting its shared visibility flag to false.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class DismissShareDialogAction(
        private val showShareDialogState: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    showShareDialogState.value = false
  }
}
