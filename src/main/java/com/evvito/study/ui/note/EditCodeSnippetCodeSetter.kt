/*
 * Turns a Compose MutableState into a callback that replaces its string with each value passed.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class EditCodeSnippetCodeSetter(private val codeState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        codeState.value = value
    }
}
