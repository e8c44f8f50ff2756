/*
 * Opens a stored document in an external app by resolving the file, exposing it through a
 * FileProvider content URI, and starting a VIEW intent. If no handler resolves, it falls back to a
 * chooser. A missing file or any exception becomes a message in the view model's error state
 * instead of being thrown.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.util.ArchiveUtils

/** 直接打开文档文件 */
internal fun openDocument(context: Context, document: DocumentFileEntity, model: DocumentViewModel) {
    try {
        val file = ArchiveUtils.getDocumentFile(context, document.filePath)
        if (!file.exists()) {
            model._error.value = "文件不存在"
            return
        }

        // The authority must match the app's FileProvider named packageName plus ".fileprovider",
        // or getUriForFile throws and the catch reports it.
        val uri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, document.mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK lets startActivity work when the given context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // 检查是否有能处理该MIME类型的应用
        val activities = intent.resolveActivity(context.packageManager)
        if (activities != null) {
            context.startActivity(intent)
        } else {
            // 尝试显示应用选择器，让用户选择用什么应用打开
            val chooserIntent = Intent.createChooser(
                intent,
                "选择打开方式"
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooserIntent)
        }
    } catch (e: Exception) {
        model._error.value = "无法打开文件: ${e.message}"
    }
}
