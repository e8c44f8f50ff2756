/*
 * Uppercases each typed answer with Locale.ROOT, so the result does not depend on the device
 * locale.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState
import java.util.Locale

private class UppercaseAnswerAction(
    private val answerState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        answerState.value = it.uppercase(Locale.ROOT)
    }
}
