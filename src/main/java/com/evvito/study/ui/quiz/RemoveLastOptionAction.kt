/*
 * Removes the last option through a new list; an empty list just stays empty.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

private class RemoveLastOptionAction(
    private val optionsState: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        optionsState.value = optionsState.value.dropLast(1)
    }
}
