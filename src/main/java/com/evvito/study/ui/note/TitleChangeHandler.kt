/*
 * A callback that writes each new title string straight into the shared title state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/** 标题变化处理器 */
class TitleChangeHandler(
    private val title: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newTitle: String) {
        title.value = newTitle
    }
}
