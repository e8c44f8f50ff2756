/*
 * Two overloads fail an import: one builds its message from an exception, the other passes the
 * text through with a null third value.
 */
package com.evvito.study.ui.note

internal fun reportImportFailure(onComplete: (Boolean, String) -> Unit, e: Exception) {
    onComplete(false, "导入失败: ${e.message}")
}

internal fun reportImportFailure(
    onComplete: (Boolean, String, Int?) -> Unit,
    pathOrError: String
) {
    onComplete(false, pathOrError, null)
}
