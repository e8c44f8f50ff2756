/*
 * Function object that pushes the wrong book route when the quiz home invokes it.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class QuizNavigateToWrongBook(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.WrongBook.route)
    }
}
