package com.evvito.study.ui.note

/**
 * If e.message is null, the text ends in the literal "null".
 */
fun reportExportFailure(onComplete: (Boolean, String) -> Unit, e: Exception) {
    onComplete(false, "导出失败: ${e.message}")
}
