/*
 * Renders the wrong-question book tile of the home grid, and the stored callback runs when the
 * card is clicked.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkRemove
import androidx.compose.runtime.Composable
import com.evvito.study.ui.theme.EntryCardColors

/**
 * 首页 Grid 卡片：错题本入口
 */
class QuizHomeGridWrongBookItem(
    private val onNavigateToWrongBook: () -> Unit
) {
    /**
     * This is an extension on LazyGridItemScope, so it can only be called inside a grid item, as
     * QuizHomeGridContent does through with(...).
     */
    @Composable
    fun LazyGridItemScope.Content() {
        QuizFunctionCard(
            title = "错题本",
            subtitle = "查漏补缺",
            icon = Icons.Filled.BookmarkRemove,
            containerColor = EntryCardColors.wrongBookBackground,
            iconColor = EntryCardColors.wrongBookIcon,
            titleColor = EntryCardColors.wrongBookAccent,
            onClick = onNavigateToWrongBook
        )
    }
}
