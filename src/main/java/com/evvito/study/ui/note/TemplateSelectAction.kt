/*
 * Keeps one content string and passes it to onSelect on every call.
 */
package com.evvito.study.ui.note

/** 模板选择动作 */
class TemplateSelectAction(
    private val onSelect: (String) -> Unit,
    private val content: String
) : () -> Unit {
    override fun invoke() {
        onSelect(content)
    }
}
