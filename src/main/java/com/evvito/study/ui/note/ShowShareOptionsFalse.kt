/*
 * Function object that writes false into the given state; calling it again changes nothing
 * further.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

// Closes the share options menu.
internal class ShowShareOptionsFalse(
    private val showShareOptions: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showShareOptions.value = false
    }
}
