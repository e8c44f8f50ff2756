package com.evvito.study

import androidx.compose.runtime.MutableState

internal class ExtractProgressHandler(private val extractProgressMessage: MutableState<String>) : (String) -> Unit {
    /**
     * Each message replaces the previous one; earlier progress is not kept.
     */
    override fun invoke(progress: String) { extractProgressMessage.value = progress }
}
