package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController

/**
 * Pops one back-stack entry and ignores whether anything was popped.
 */
internal class FrameParserBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
