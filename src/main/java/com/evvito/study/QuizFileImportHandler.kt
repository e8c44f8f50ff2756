/*
 * Wraps QuizViewModel.importFromUri as a (Uri) -> Unit so NavGraph can take it as its onFileImport
 * callback.
 */
package com.evvito.study

import com.evvito.study.ui.quiz.QuizViewModel

import android.net.Uri

internal class QuizFileImportHandler(private val quizViewModel: QuizViewModel) : (Uri) -> Unit {
    /**
     * Passes the picked URI straight to the view model's import.
     */
    override fun invoke(uri: Uri) { quizViewModel.importFromUri(uri) }
}
