/*
 * Passes a Uri, a temporary id and a file name to ArchiveUtils.saveDocumentFromUri and returns its
 * Boolean and String pair unchanged.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import com.evvito.study.util.ArchiveUtils

/**
 * 导入文档操作
 */
internal fun importDocumentAction(
    context: Context,
    uri: Uri,
    tempId: Int,
    fileName: String
): Pair<Boolean, String> {
    return ArchiveUtils.saveDocumentFromUri(context, uri, tempId, fileName)
}
