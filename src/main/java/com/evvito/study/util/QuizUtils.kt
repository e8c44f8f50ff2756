/*
 * Checks a multiple-choice selection against an answer key by reducing both to one sorted string
 * of option letters.
 */
package com.evvito.study.util

object QuizUtils {
  fun normalizeMultiAnswer(answer: String): String {
    // With commas, " b, A" becomes "AB"; without them, each character is one option, so "ca"
    // becomes "AC".
    if (answer.contains(",")) {
      return answer.split(",").map { it.trim().uppercase() }.sorted().joinToString("")
    }
    return answer.uppercase().toList().map { it.toString() }.sorted().joinToString("")
  }

  fun isMultiAnswerCorrect(
    userAnswer: Set<String>,
    correctAnswer: String
  ): Boolean {
    val userSorted = userAnswer.sorted().joinToString("")
    val correctSorted = normalizeMultiAnswer(correctAnswer)
    return userSorted == correctSorted
  }
}
