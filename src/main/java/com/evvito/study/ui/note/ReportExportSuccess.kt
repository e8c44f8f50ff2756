/*
 * Passes a success result with a fixed message to the callback.
 */
package com.evvito.study.ui.note

fun reportExportSuccess(onComplete: (Boolean, String) -> Unit) {
    onComplete(true, "导出成功")
}
