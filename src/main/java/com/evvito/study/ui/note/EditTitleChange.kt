package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/**
 * Title field onValueChange of the edit dialog: stores the new title.
 */
internal class EditTitleChange(
    private val title: MutableState<String>,
) : (String) -> Unit {
    /**
     * Each edit replaces the whole title, with no trimming or length limit.
     */
    override fun invoke(it: String) {
        title.value = it
    }
}
