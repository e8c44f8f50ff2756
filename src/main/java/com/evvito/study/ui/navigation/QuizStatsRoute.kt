/*
 * Renders the quiz stats screen as a navigation destination; its back action is a QuizStatsBack on
 * the same controller, which pops it off the stack.
 */
package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.quiz.QuizStatsScreen

class QuizStatsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        QuizStatsScreen(
            onNavigateBack = QuizStatsBack(navController),
        )
    }
}
