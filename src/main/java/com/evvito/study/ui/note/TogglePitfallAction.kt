/*
 * Callback that flips the shared isPitfall flag each time it runs.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class TogglePitfallAction(
    private val isPitfall: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isPitfall.value = !isPitfall.value
    }
}
