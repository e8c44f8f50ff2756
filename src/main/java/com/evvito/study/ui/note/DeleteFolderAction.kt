package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.util.ArchiveUtils

/**
 * 删除文件夹操作
 */
internal fun deleteFolderAction(
    files: List<DocumentFileEntity>,
    context: Context
) {
    // 删除文件夹内所有文件
    files.forEach { file ->
        ArchiveUtils.deleteDocumentFile(context, file.filePath)
    }
}
