/*
 * A change handler for one option slot: it copies the list, sets the slot at index, and assigns
 * the copy back.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenOptionChange(private val options: MutableState<List<String>>, private val index: Int) : (String) -> Unit {
    override fun invoke(newValue: String) {
        options.value = options.value.toMutableList().apply { set(index, newValue) }
    }
}
