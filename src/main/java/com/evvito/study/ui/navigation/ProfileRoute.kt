/*
 * Renders the profile screen as a navigation destination; its help action pushes the help route
 * through ProfileNavigateHelp, and the help screen then returns here by popping with HelpBack.
 */
package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.profile.ProfileScreen

class ProfileRoute(private val navController: NavHostController) {
    // ─── 设置 ──────────────────────────────────────
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ProfileScreen(
            onNavigateToHelp = ProfileNavigateHelp(navController),
        )
    }

}
