/*
 * Reports an export failure as false plus a message carrying the exception's text; the
 * three-argument form also passes a null file.
 */
package com.evvito.study.ui.note

import java.io.File

private suspend fun reportExportFailure(onComplete: (Boolean, String, File?) -> Unit, e: Exception) {
    onComplete(false, "导出失败: ${e.message}", null)
}

fun reportExportFailure(onComplete: (Boolean, String) -> Unit, e: Exception) {
    onComplete(false, "导出失败: ${e.message}")
}
