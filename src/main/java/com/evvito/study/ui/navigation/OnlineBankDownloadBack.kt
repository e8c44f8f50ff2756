/*
 * Forwards the chosen question bank to the download callback, then pops the back stack, so the
 * handler runs before the screen is left.
 */
package com.evvito.study.ui.navigation

import androidx.navigation.NavHostController
import com.evvito.study.ui.quiz.OnlineQuestionBank

internal class OnlineBankDownloadBack(private val onDownloadOnlineBank: (OnlineQuestionBank) -> Unit, private val navController: NavHostController) : (OnlineQuestionBank) -> Unit {
    override fun invoke(bank: OnlineQuestionBank) {
        onDownloadOnlineBank(bank)
        navController.popBackStack()
    }

}
