/*
 * A click handler that switches the form to question mode by clearing isCard.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenSelectQuestion(private val isCard: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isCard.value = false
    }
}
