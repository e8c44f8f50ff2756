/*
 * Function object that pushes the quiz statistics route when the quiz home invokes it.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class QuizNavigateToQuizStats(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.QuizStats.route)
    }
}
