/*
 * Wraps the view model's preset-question load as a no-argument callback.
 */
package com.evvito.study

import com.evvito.study.ui.quiz.QuizViewModel

internal class LoadPresetQuestions(private val quizViewModel: QuizViewModel) : () -> Unit {
    override fun invoke() { quizViewModel.loadPresetQuestions() }
}
