/*
 * Acts as a plain no-argument callback that clears the shared Compose state flag, so readers of
 * that state recompose with the dialog hidden.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

// Hides the import confirmation dialog.
internal class DismissImportConfirm(
    private val showImportConfirm: MutableState<Boolean>,
) : () -> Unit {
        override fun invoke() {
            showImportConfirm.value = false
        }
    }
