/*
 * Callback that moves the navigation controller to a screen's route, applying
 * ScreenNavigatorOptions on every call.
 */
package com.evvito.study

import androidx.navigation.NavHostController

import com.evvito.study.ui.navigation.Screen

internal class ScreenNavigator(private val navController: NavHostController) : (Screen) -> Unit {
    override fun invoke(screen: Screen) { navController.navigate(screen.route, ScreenNavigatorOptions) }
}
