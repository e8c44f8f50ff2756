/*
 * Function object that opens practice through createRoute() with no question id, when invoked.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class QuizNavigateToQuizPractice(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.QuizPractice.createRoute())
    }
}
