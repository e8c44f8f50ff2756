/*
 * Renders the help screen as a navigation destination; its back action is a HelpBack on the same
 * controller, which pops it off the stack.
 */
package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.help.HelpScreen

class HelpRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        HelpScreen(
            onNavigateBack = HelpBack(navController),
        )
    }

}
