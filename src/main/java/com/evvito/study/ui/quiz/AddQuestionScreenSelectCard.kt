/*
 * A click handler that switches the form into card mode by setting isCard.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenSelectCard(private val isCard: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isCard.value = true
    }
}
