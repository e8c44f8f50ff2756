/*
 * Deletes the given project's archive file through ArchiveUtils and returns its Boolean result to
 * the caller.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.util.ArchiveUtils

/**
 * 删除项目的归档文件
 */
internal class ArchiveDeleter(
    private val context: Context,
    private val projectId: Int
) {
    suspend fun run(): Boolean =
        ArchiveUtils.deleteArchiveFile(context, projectId)
}
