/*
 * Pushes the practice destination built from the given question id by
 * Screen.QuizPractice.createRoute.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class WrongBookNavigatePractice(private val navController: NavHostController) : (Int) -> Unit {
    override fun invoke(questionId: Int) {
        navController.navigate(Screen.QuizPractice.createRoute(questionId))
    }

}
