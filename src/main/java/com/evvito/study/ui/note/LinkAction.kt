/*
 * Copies the selected text, or an empty string when nothing is selected, into shared state and
 * then raises the link dialog's flag.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class LinkAction(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val selectedTextForLink: MutableState<String>,
    private val showLinkDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val sel = textFieldValue.value.selection
        // A backwards selection has start > end, so take the ordered bounds
        if (!sel.collapsed) selectedTextForLink.value = textFieldValue.value.text.substring(sel.min, sel.max)
        else selectedTextForLink.value = ""
        // Set last, so selectedTextForLink already holds this press's text when the flag changes.
        showLinkDialog.value = true
    }
}
