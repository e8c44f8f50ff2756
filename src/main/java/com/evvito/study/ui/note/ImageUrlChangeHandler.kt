/*
 * Copies each edited URL string, unchanged, into the shared image URL state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ImageUrlChangeHandler(private val imageUrlState: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    imageUrlState.value = it
  }
}
