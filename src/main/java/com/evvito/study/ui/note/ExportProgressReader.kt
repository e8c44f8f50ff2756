/*
 * Returns the shared export progress value each time it is invoked.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ExportProgressReader(
    private val exportProgress: MutableState<Float>
) : () -> Float {
    override fun invoke(): Float = exportProgress.value
}
