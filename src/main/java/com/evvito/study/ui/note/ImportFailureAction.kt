/*
 * Reports a failed import to onComplete with false; a null exception message shows up as the text
 * null in the template.
 */
package com.evvito.study.ui.note

/** 回调：导入失败 */
class ImportFailureAction(
    private val onComplete: (Boolean, String) -> Unit,
    private val e: Exception
) {
    operator fun invoke() {
        onComplete(false, "导入失败: ${e.message}")
    }
}
