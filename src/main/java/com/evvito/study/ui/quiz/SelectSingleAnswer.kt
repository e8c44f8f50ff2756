/*
 * Callback for single-answer picks that replaces the shared selection, but ignores picks once
 * showResult is true, which keeps the submitted answer fixed.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

class SelectSingleAnswer(private val showResult: MutableState<Boolean>, private val selectedAnswer: MutableState<String?>) : (String) -> Unit {
    override fun invoke(answer: String) {
        if (!showResult.value) {
            selectedAnswer.value = answer
        }
    }
}
