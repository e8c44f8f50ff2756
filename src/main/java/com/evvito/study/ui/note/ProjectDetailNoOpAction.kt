/*
 * Click handler that does nothing, for places that need an action but have no behaviour to run.
 */
package com.evvito.study.ui.note

internal object ProjectDetailNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
