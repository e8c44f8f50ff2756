/*
 * Supplies the composable body for the online question bank destination, passing the
 * NavHostController and the download callback into the two objects that OnlineQuestionBankScreen
 * receives.
 */
package com.evvito.study.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evvito.study.ui.quiz.OnlineQuestionBank
import com.evvito.study.ui.quiz.OnlineQuestionBankScreen

// Content of the online question bank destination in the nav graph.
internal class NavGraphOnlineQuestionBankEntry(
    private val navController: NavHostController,
    private val onDownloadOnlineBank: (OnlineQuestionBank) -> Unit
) {

    /**
     * The NavBackStackEntry argument is unused, so the screen gets no route arguments, and both
     * objects are built anew each time this lambda runs.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        OnlineQuestionBankScreen(
            OnlineBankBack(navController),
            OnlineBankDownloadBack(
                onDownloadOnlineBank,
                navController
            )
        )
    }
}
