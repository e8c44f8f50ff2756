/*
 * Shows the more-options menu by setting its shared visibility flag to true.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class OpenMoreMenuAction(
    private val showMoreMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMoreMenu.value = true
    }
}
