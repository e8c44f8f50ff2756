/*
 * Function object that pushes the correct book route when the quiz home invokes it.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class QuizNavigateToCorrectBook(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.CorrectBook.route)
    }
}
