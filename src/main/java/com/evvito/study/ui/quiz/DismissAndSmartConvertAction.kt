/*
 * Calls onDismiss and then onSmartConvert, packaged as one no-argument function object.
 */
package com.evvito.study.ui.quiz

private class DismissAndSmartConvertAction(
    private val onDismiss: () -> Unit,
    private val onSmartConvert: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onSmartConvert()
    }
}
