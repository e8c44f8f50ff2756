/*
 * Calls onDismiss, then onManualAdd, combined into one no-argument callback.
 */
package com.evvito.study.ui.quiz

private class DismissAndManualAddAction(
    private val onDismiss: () -> Unit,
    private val onManualAdd: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onManualAdd()
    }
}
