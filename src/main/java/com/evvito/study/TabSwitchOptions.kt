/*
 * Applied to every bottom-bar click in MainScreen, so moving between tabs pops back to Quiz
 * instead of stacking tab screens on one another.
 */
package com.evvito.study

import androidx.navigation.NavOptionsBuilder

import com.evvito.study.ui.navigation.Screen

internal object TabSwitchOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Clears the stack above Quiz and saves that state. Single-top avoids a duplicate copy, and
     * restoreState reuses any saved state.
     */
    override fun invoke(builder: NavOptionsBuilder) { builder.popUpTo(Screen.Quiz.route, TabSwitchPopUpTo); builder.launchSingleTop = true; builder.restoreState = true }
}
