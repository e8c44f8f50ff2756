/*
 * Reads the link text and URL states, fills in defaults for empty values, and passes both to
 * onConfirm.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class LinkConfirmAction(
        private val onConfirm: (text: String, url: String) -> Unit,
        private val linkTextState: MutableState<String>,
        private val linkUrlState: MutableState<String>
) : () -> Unit {
  override fun invoke() {
    val text = linkTextState.value.ifEmpty { "链接" }
    // An empty URL becomes a bare # anchor.
    val url = linkUrlState.value.ifEmpty { "#" }
    onConfirm(text, url)
  }
}
