/*
 * A change handler that writes each edit of the card detail text into shared state.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenCardDetailChange(private val cardDetail: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        cardDetail.value = it
    }
}
