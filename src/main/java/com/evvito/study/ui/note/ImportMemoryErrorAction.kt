/*
 * Reports a memory shortage to onComplete as a failure, with a fixed hint to try a smaller
 * project.
 */
package com.evvito.study.ui.note

/** 回调：内存不足 */
class ImportMemoryErrorAction(
    private val onComplete: (Boolean, String) -> Unit
) {
    operator fun invoke() {
        onComplete(false, "内存不足，请尝试较小的项目")
    }
}
