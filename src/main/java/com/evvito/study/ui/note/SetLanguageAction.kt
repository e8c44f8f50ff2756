package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * Language choice of the edit dialog: sets the selected language to lang.
 */
internal class SetLanguageAction(
    private val lang: String,
    private val language: MutableState<String>,
) : () -> Unit {
    /**
     * Overwrites the shared language state, so only the last chosen lang is kept.
     */
    override fun invoke() {
        language.value = lang
    }
}
