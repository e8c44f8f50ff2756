/*
 * A navigation option block that pops to the Quiz route with PopUpToSaveState5, then sets
 * launchSingleTop and restoreState on the same builder.
 */
package com.evvito.study

import androidx.navigation.NavOptionsBuilder

import com.evvito.study.ui.navigation.Screen

internal object PopUpToQuizOptions5 : (NavOptionsBuilder) -> Unit {
    /**
     * Pops back to Quiz with saved state, stays single-top, and restores saved state.
     */
    override fun invoke(builder: NavOptionsBuilder) { builder.popUpTo(Screen.Quiz.route, PopUpToSaveState5); builder.launchSingleTop = true; builder.restoreState = true }
}
