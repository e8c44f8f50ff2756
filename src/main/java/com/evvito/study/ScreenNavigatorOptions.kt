/*
 * Applies the same three settings as TabSwitchOptions, with its popUpTo block supplied by
 * ScreenNavigatorPopUpTo instead of TabSwitchPopUpTo.
 */
package com.evvito.study

import androidx.navigation.NavOptionsBuilder

import com.evvito.study.ui.navigation.Screen

internal object ScreenNavigatorOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Pops to Quiz saving state, blocks a duplicate top entry, and restores saved state.
     */
    override fun invoke(builder: NavOptionsBuilder) { builder.popUpTo(Screen.Quiz.route, ScreenNavigatorPopUpTo); builder.launchSingleTop = true; builder.restoreState = true }
}
