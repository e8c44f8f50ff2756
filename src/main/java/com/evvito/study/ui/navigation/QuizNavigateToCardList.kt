/*
 * Function object that pushes the card list route when the quiz home invokes it.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class QuizNavigateToCardList(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.CardList.route)
    }
}
