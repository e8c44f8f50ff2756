/*
 * The inner popUpTo block for ProjectExtractDoneOptions; it sets only saveState on the builder.
 */
package com.evvito.study

import androidx.navigation.PopUpToBuilder

internal object ProjectExtractDonePopUpTo : (PopUpToBuilder) -> Unit {
    /**
     * Saves the state of destinations popped back to Quiz.
     */
    override fun invoke(builder: PopUpToBuilder) { builder.saveState = true }
}
