/*
 * Finishes a zip-to-documents import when passed as the onComplete callback. It hides the
 * extraction dialog by writing the same MutableState that MainScreen reads, then toasts the
 * message. On success it moves to the document folder list. Because it implements (Boolean,
 * String) -> Unit, it can be passed wherever a lambda of that shape is expected.
 */
package com.evvito.study

import androidx.compose.runtime.MutableState
import com.evvito.study.ui.navigation.Screen

/**
 * Extract completion result handler.
 * Responsible for handling the result of document content extraction.
 *
 * @param context Context for showing Toast
 * @param navController Navigation controller for navigating to the document folder list
 * @param showExtractProgress Shared state for controlling extraction progress indicator visibility
 */
internal class DocumentImportDoneHandler(
    private val context: android.content.Context,
    private val navController: androidx.navigation.NavHostController,
    private val showExtractProgress: MutableState<Boolean>
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        // This runs before the success check, so the indicator is hidden even when extraction
        // fails.
        showExtractProgress.value = false
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
        // After a successful extraction, go through the notes tab to the document folder list
        if (success) {
            // Saving state when popping above Quiz and restoring it keeps each tab's screen state;
            // launchSingleTop avoids stacking a second notes screen.
            navController.navigate(Screen.Note.route) {
                popUpTo(Screen.Quiz.route) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            // The folder list is pushed above the notes entry opened just before, so going back
            // from it lands on the notes tab.
            navController.navigate(Screen.DocumentFolderList.route)
        }
    }
}
