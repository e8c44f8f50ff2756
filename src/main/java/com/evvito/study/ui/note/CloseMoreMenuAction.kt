/*
 * Hides the more-options menu by setting its shared visibility flag to false.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class CloseMoreMenuAction(
    private val showMoreMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMoreMenu.value = false
    }
}
