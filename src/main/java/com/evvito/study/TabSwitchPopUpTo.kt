/*
 * The inner block for TabSwitchOptions. saveState is its only setting, so inclusive stays false
 * and Quiz remains on the stack.
 */
package com.evvito.study

import androidx.navigation.PopUpToBuilder

/**
 * Popped destinations keep their saved state, so a later navigation with restoreState can bring
 * them back.
 */
internal object TabSwitchPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) { builder.saveState = true }
}
