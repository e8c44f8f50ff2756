package com.evvito.study

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.evvito.study.ui.navigation.Screen

/**
 * Archive completion result handler.
 * Responsible for handling the result of saving a ZIP file as a project archive.
 *
 * @param context Context for showing Toast
 * @param navController Navigation controller for navigating to the archived project
 * @param showArchiveProgress Shared state for controlling archive progress indicator visibility
 */
internal class ArchiveResultHandler(
    private val context: Context,
    private val navController: androidx.navigation.NavHostController,
    private val showArchiveProgress: MutableState<Boolean>
) : (Boolean, String, Int?) -> Unit {
    override fun invoke(success: Boolean, message: String, projectId: Int?) {
        // Dismiss the progress indicator
        showArchiveProgress.value = false
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        // The progress indicator is hidden and the toast is shown on every outcome; navigation
        // needs both success and a project id.
        if (success && projectId != null) {
            // Switch to the notes tab first, popping everything above Quiz with its state saved,
            // so back from the project detail screen returns to notes.
            navController.navigate(Screen.Note.route) {
                popUpTo(Screen.Quiz.route) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            navController.navigate(Screen.ProjectDetail.createRoute(projectId))
        }
    }
}
