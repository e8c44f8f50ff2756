/*
 * Completion callback for extracting a zip into the project explorer. It clears the extract flag
 * that MainScreen also reads, toasts the message, and on success shows the project list. It
 * receives the flag as a MutableState so it can close the dialog from outside the composable.
 */
package com.evvito.study

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.evvito.study.ui.navigation.Screen

internal class ProjectExtractDoneHandler(
    private val context: Context,
    private val navController: NavHostController,
    private val showExtractProgress: MutableState<Boolean>
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        // The progress display closes and the message shows whether extraction succeeded or
        // failed.
        showExtractProgress.value = false
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        if (success) {
            // Note opens first with Quiz-popping options; ProjectList is then pushed above it.
            navController.navigate(Screen.Note.route, ProjectExtractDoneOptions)
            navController.navigate(Screen.ProjectList.createRoute(null))
        }
    }
}
