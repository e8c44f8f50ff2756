/*
 * Builds the knowledge-card tile of the quiz home grid. The class only holds the navigation
 * callback, and its Content extension, which can be called only inside a LazyGridItemScope,
 * renders a QuizFunctionCard that calls that callback when clicked.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Style
import androidx.compose.runtime.Composable
import com.evvito.study.ui.theme.EntryCardColors

/**
 * 首页 Grid 卡片：知识卡片入口
 */
class QuizHomeGridCardsItem(
    private val onNavigateToCards: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        QuizFunctionCard(
            title = "知识卡片",
            subtitle = "翻卡记忆",
            icon = Icons.Filled.Style,
            containerColor = EntryCardColors.cardBackground,
            iconColor = EntryCardColors.cardIcon,
            titleColor = EntryCardColors.cardAccent,
            onClick = onNavigateToCards
        )
    }
}
