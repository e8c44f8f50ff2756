/*
 * Renders the practice screen as a navigation destination, optionally starting at a question id
 * taken from the route arguments.
 */
package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.quiz.QuizPracticeScreen

class QuizPracticeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing or non-numeric questionId becomes -1, and any id of zero or less reaches the
        // screen as null, so "7" starts at question 7 while "abc" or "0" starts with none.
        val qid = backStackEntry.arguments?.getString("questionId")?.toIntOrNull() ?: -1
        QuizPracticeScreen(
            onNavigateBack = QuizPracticeBack(navController),
            initialQuestionId = if (qid > 0) qid else null,
        )
    }
}
