/*
 * Callback for multi-answer picks that adds or removes one label in the shared set, and does
 * nothing once the result is shown.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

class ToggleAnswer(private val showResult: MutableState<Boolean>, private val selectedAnswers: MutableState<Set<String>>) : (String) -> Unit {
    override fun invoke(label: String) {
        if (!showResult.value) {
            // A new set is assigned instead of changing the old one, so the state change is seen;
            // toggling C on {A, C} gives {A}.
            selectedAnswers.value = if (selectedAnswers.value.contains(label)) {
                selectedAnswers.value - label
            } else {
                selectedAnswers.value + label
            }
        }
    }
}
