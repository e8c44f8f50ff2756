package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.util.ArchiveUtils

/**
 * 删除文档操作
 */
internal fun deleteDocumentAction(
    context: Context,
    document: DocumentFileEntity
): Boolean {
    // Returns whatever ArchiveUtils reports; no database row is touched here.
    return ArchiveUtils.deleteDocumentFile(context, document.filePath)
}
