/*
 * Shares a stored document through a SEND intent. The file is resolved and exposed as EXTRA_STREAM
 * through the app's FileProvider URI, and the intent is always wrapped in a chooser titled with
 * the document name. A missing file or any exception becomes a message in the view model's error
 * state.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.util.ArchiveUtils

/** 分享文档文件 */
internal fun shareDocument(context: Context, document: DocumentFileEntity, model: DocumentViewModel) {
    try {
        val file = ArchiveUtils.getDocumentFile(context, document.filePath)
        if (!file.exists()) {
            model._error.value = "文件不存在"
            return
        }

        val uri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = document.mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // The chooser is the intent actually started, so it needs its own NEW_TASK flag.
        context.startActivity(Intent.createChooser(intent, "分享「${document.name}」").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } catch (e: Exception) {
        model._error.value = "无法分享文件: ${e.message}"
    }
}
