/*
 * Adapts the view model's preset-question load into a callback that accepts an online question
 * bank.
 */
package com.evvito.study

import com.evvito.study.ui.quiz.OnlineQuestionBank
import com.evvito.study.ui.quiz.QuizViewModel

internal class LoadPresetQuestionsForBank(private val quizViewModel: QuizViewModel) : (OnlineQuestionBank) -> Unit {
    override fun invoke(bank: OnlineQuestionBank) { quizViewModel.loadPresetQuestions() }
}
