/*
 * Renders the practice tile of the home grid, and its one stored callback becomes the card's click
 * handler.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 首页 Grid 卡片：刷题练习入口
 */
class QuizHomeGridPracticeItem(
    private val onNavigateToPractice: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        QuizFunctionCard(
            title = "刷题练习",
            subtitle = "题库练习",
            icon = Icons.Filled.Quiz,
            containerColor = Color(0xFFE8F5E9),
            iconColor = Color(0xFF2E7D32),
            titleColor = Color(0xFF66BB6A),
            onClick = onNavigateToPractice
        )
    }
}
