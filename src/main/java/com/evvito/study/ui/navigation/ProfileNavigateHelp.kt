/*
 * Navigates to the help destination by its route, pushing it above the current screen.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

internal class ProfileNavigateHelp(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Help.route)
    }

}
