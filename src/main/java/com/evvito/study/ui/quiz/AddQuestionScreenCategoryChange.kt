/*
 * A change handler that stores every edit of the category text in shared state.
 */
package com.evvito.study.ui.quiz

import androidx.compose.runtime.MutableState

internal class AddQuestionScreenCategoryChange(private val category: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        category.value = it
    }
}
