/*
 * Appends a blank option by assigning a new list, so Compose sees the state change.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

private class AddEmptyOptionAction(
    private val optionsState: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        optionsState.value = optionsState.value + ""
    }
}
