/*
 * Calling an instance writes the given text into the wrapped description MutableState, so Compose
 * readers of it recompose.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class EditCodeSnippetDescriptionSetter(
    private val descriptionState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        descriptionState.value = value
    }
}
