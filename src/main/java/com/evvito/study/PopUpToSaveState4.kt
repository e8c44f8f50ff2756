/*
 * Pop-up option that keeps the state of popped destinations for restoring.
 */
package com.evvito.study

import androidx.navigation.PopUpToBuilder

internal object PopUpToSaveState4 : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) { builder.saveState = true }
}
