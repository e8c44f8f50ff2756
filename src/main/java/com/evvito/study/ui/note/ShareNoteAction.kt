/*
 * Passes the current title and raw editor text to ShareUtils.shareNote with a final argument of
 * false, then closes the share dialog.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.evvito.study.util.ShareUtils

internal class ShareNoteAction(
        private val context: Context,
        private val titleState: MutableState<String>,
        private val textFieldValueState: MutableState<TextFieldValue>,
        private val showShareDialogState: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    val title = titleState.value
    val content = textFieldValueState.value.text
    // A blank or whitespace-only title is replaced by a default name.
    ShareUtils.shareNote(context, title.ifBlank { "未命名笔记" }, content, false)
    showShareDialogState.value = false
  }
}
