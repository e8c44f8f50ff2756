/*
 * Calls onDismiss, then onLoadPreset, combined into one no-argument callback.
 */
package com.evvito.study.ui.quiz

private class DismissAndLoadPresetAction(
    private val onDismiss: () -> Unit,
    private val onLoadPreset: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onLoadPreset()
    }
}
