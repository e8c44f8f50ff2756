/*
 * A change handler that replaces the shared content state with the newest text.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenContentChange(private val content: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        content.value = it
    }
}
