/*
 * The popUpTo block for ScreenNavigatorOptions. It sets only saveState, so inclusive stays false
 * and the Quiz entry remains.
 */
package com.evvito.study

import androidx.navigation.PopUpToBuilder

internal object ScreenNavigatorPopUpTo : (PopUpToBuilder) -> Unit {
    /**
     * Marks destinations popped back to Quiz for state saving, enabling later restoration.
     */
    override fun invoke(builder: PopUpToBuilder) { builder.saveState = true }
}
