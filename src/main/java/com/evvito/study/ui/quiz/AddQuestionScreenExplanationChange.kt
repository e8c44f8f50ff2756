/*
 * A change handler that writes each edit of the explanation text into shared state.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenExplanationChange(private val explanation: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        explanation.value = it
    }
}
