/*
 * Writes each new solution text into the shared edit state, replacing the previous value.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class PitfallDetailEditSolutionAction(
    private val editSolution: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        editSolution.value = it
    }
}
