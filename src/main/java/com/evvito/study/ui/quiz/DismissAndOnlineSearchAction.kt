/*
 * Calls onDismiss before onOnlineSearch, merging both into a single no-argument callback.
 */
package com.evvito.study.ui.quiz

private class DismissAndOnlineSearchAction(
    private val onDismiss: () -> Unit,
    private val onOnlineSearch: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onOnlineSearch()
    }
}
