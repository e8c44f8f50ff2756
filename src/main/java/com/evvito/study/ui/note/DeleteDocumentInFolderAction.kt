/*
 * Deletes the stored file for one document by its file path and reports success as a Boolean.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.util.ArchiveUtils

/**
 * 删除文件夹内文档操作
 */
internal fun deleteDocumentInFolderAction(
    context: Context,
    document: DocumentFileEntity
): Boolean {
    // The result comes straight from ArchiveUtils; the entity record itself is not changed here.
    return ArchiveUtils.deleteDocumentFile(context, document.filePath)
}
