/*
 * Pairs a success flag with a message describing an operation's outcome.
 */
package com.evvito.study.ui.profile

data class OperationResult(
    val success: Boolean,
    val message: String
)
