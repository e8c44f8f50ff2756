/*
 * Function object that writes true into the given state, the counterpart of ShowShareOptionsFalse.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

// Opens the share options menu.
internal class ShowShareOptionsTrue(
    private val showShareOptions: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showShareOptions.value = true
    }
}
