package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.quiz.WrongBookScreen

class WrongBookRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Practice gets no preset question: an id of zero or less reaches it as none.
        WrongBookScreen(
            onNavigateBack = WrongBookBack(navController),
            onRetryPractice = { WrongBookNavigatePractice(navController)(0) },
        )
    }
}
