/*
 * Passes a failure result with a fixed missing-directory message to the callback.
 */
package com.evvito.study.ui.note

fun reportMissingProjectDir(onComplete: (Boolean, String) -> Unit) {
    onComplete(false, "项目目录不存在")
}
