/*
 * Holds the dialog's four field states and passes their current values to onConfirm only when
 * invoked, so later edits are included.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * Confirm action of the edit dialog: calls onConfirm(title, language, code, description).
 */
internal class EditConfirmAction(
    private val onConfirm: (String, String, String, String) -> Unit,
    private val title: MutableState<String>,
    private val language: MutableState<String>,
    private val code: MutableState<String>,
    private val description: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The order must match onConfirm's parameters: all four are Strings, so a swap would still
        // compile.
        onConfirm(
            title.value,
            language.value,
            code.value,
            description.value,
        )
    }
}
