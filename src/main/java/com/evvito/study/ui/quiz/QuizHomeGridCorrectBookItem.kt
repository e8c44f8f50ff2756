/*
 * Renders the mastered-questions tile of the home grid and calls the stored callback when the card
 * is clicked.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 首页 Grid 卡片：已掌握入口
 */
class QuizHomeGridCorrectBookItem(
    private val onNavigateToCorrectBook: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        QuizFunctionCard(
            title = "已掌握",
            subtitle = "巩固复习",
            icon = Icons.Filled.CheckCircle,
            containerColor = Color(0xFFE8F5E9),
            iconColor = Color(0xFF388E3C),
            titleColor = Color(0xFF81C784),
            onClick = onNavigateToCorrectBook
        )
    }
}
