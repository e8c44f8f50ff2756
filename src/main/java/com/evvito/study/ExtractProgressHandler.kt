package com.evvito.study

import androidx.compose.runtime.MutableState

/**
 * Extract progress update handler.
 * Responsible for updating the extraction progress message.
 *
 * @param extractProgressMessage Shared state for storing current extraction progress
 */
internal class ExtractProgressHandler(
    private val extractProgressMessage: MutableState<String>
) : (String) -> Unit {
    /**
     * Each message replaces the previous one; earlier progress is not kept.
     */
    override fun invoke(progress: String) {
        // Each call replaces the previous message, so only the latest progress is shown.
        extractProgressMessage.value = progress
    }
}
