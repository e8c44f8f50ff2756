/*
 * Fails the import with the result's error message, or fixed fallback text when that is null.
 */
package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

internal fun reportExtractError(
    onComplete: (Boolean, String) -> Unit,
    result: ArchiveUtils.OfficeOnlyExtractResult,
) {
    onComplete(false, result.errorMessage ?: "解析失败")
}
