/*
 * Copies each extraction progress message from the view model into the shared progress text.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ExtractProgressCallback(
    private val extractProgress: MutableState<String>
) : (String) -> Unit {
    override fun invoke(progress: String) {
        extractProgress.value = progress
    }
}
