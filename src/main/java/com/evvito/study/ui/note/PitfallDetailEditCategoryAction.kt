/*
 * Writes each new category text into the shared edit state, replacing the previous value.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class PitfallDetailEditCategoryAction(
    private val editCategory: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        editCategory.value = it
    }
}
