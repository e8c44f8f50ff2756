/*
 * Converts export progress counts into a fraction held in shared state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ExportProgressCallback(
    private val exportProgress: MutableState<Float>
) : (Int, Int) -> Unit {
    override fun invoke(current: Int, total: Int) {
        // Float division means 3 of 12 gives 0.25, while a total of 0 yields NaN or Infinity
        // instead of throwing.
        exportProgress.value = current.toFloat() / total
    }
}
