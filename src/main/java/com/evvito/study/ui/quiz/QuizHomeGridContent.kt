/*
 * Fills a lazy grid with five entry tiles in a fixed order: cards, practice, wrong book, correct
 * book, then stats. Each constructor callback goes unchanged to its tile holder.
 */
package com.evvito.study.ui.quiz

import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * 首页 Grid 内容：依次添加五个功能入口卡片
 */
class QuizHomeGridContent(
    private val onNavigateToCards: () -> Unit,
    private val onNavigateToPractice: () -> Unit,
    private val onNavigateToWrongBook: () -> Unit,
    private val onNavigateToCorrectBook: () -> Unit,
    private val onNavigateToStats: () -> Unit
) {

    operator fun LazyGridScope.invoke() {
        // Each tile is its own single-cell item. Its holder is created inside the item lambda, so
        // it is rebuilt whenever that item recomposes.
        item {
            with(QuizHomeGridCardsItem(onNavigateToCards)) { Content() }
        }
        item {
            with(QuizHomeGridPracticeItem(onNavigateToPractice)) { Content() }
        }
        item {
            with(QuizHomeGridWrongBookItem(onNavigateToWrongBook)) { Content() }
        }
        item {
            with(QuizHomeGridCorrectBookItem(onNavigateToCorrectBook)) { Content() }
        }
        item {
            with(QuizHomeGridStatsItem(onNavigateToStats)) { Content() }
        }
    }
}
