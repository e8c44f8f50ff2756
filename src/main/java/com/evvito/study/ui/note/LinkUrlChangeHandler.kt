/*
 * Copies each edited string, unchanged, into the shared link URL state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class LinkUrlChangeHandler(
        private val linkUrlState: MutableState<String>
) : (String) -> Unit {
  override fun invoke(it: String) {
    linkUrlState.value = it
  }
}
