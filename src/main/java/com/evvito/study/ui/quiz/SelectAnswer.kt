/*
 * Callback that writes any chosen answer into the shared selection state, including after results
 * show.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

class SelectAnswer(private val selectedAnswer: MutableState<String?>): (String) -> Unit {
    override fun invoke(answer: String) {
        selectedAnswer.value = answer
    }
}
