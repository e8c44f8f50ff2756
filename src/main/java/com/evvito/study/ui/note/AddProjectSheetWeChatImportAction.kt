/*
 * Forwards the sheet's import click unchanged to the onImportFromWeChat callback.
 */
package com.evvito.study.ui.note

internal class AddProjectSheetWeChatImportAction(
    private val onImportFromWeChat: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onImportFromWeChat()
    }
}
