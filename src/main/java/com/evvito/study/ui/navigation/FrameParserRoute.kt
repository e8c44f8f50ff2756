/*
 * Renders the frame parser screen as a navigation destination, giving it the protocol type read
 * from the route arguments and a back action built on the same controller.
 */
package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.protocol.FrameParserScreen

// ─── 帧解析 ─────────────────────────────────────────
class FrameParserRoute(private val navController: NavHostController)  {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Falls back to "uart" when the entry has no arguments or no protocolType string, so the
        // screen always receives a non-null type.
        val protocolType = backStackEntry.arguments?.getString("protocolType") ?: "uart"
        FrameParserScreen(
            protocolType = protocolType,
            onNavigateBack = FrameParserBack(navController),
        )
    }
}
