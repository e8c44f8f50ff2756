/*
 * Copies each edited string, unchanged, into the shared link text state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class LinkTextChangeHandler(
        private val linkTextState: MutableState<String>
) : (String) -> Unit {
  override fun invoke(it: String) {
    linkTextState.value = it
  }
}
