/*
 * Renders the study-statistics tile of the home grid and passes the stored callback as the card's
 * click action.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.runtime.Composable
import com.evvito.study.ui.theme.EntryCardColors

/**
 * 首页 Grid 卡片：学习统计入口
 */
class QuizHomeGridStatsItem(
    private val onNavigateToStats: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        QuizFunctionCard(
            title = "学习统计",
            subtitle = "进度分析",
            icon = Icons.Filled.Analytics,
            containerColor = EntryCardColors.statsBackground,
            iconColor = EntryCardColors.statsIcon,
            titleColor = EntryCardColors.statsAccent,
            onClick = onNavigateToStats
        )
    }
}
