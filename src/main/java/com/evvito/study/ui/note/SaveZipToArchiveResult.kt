/*
 * Passes the zip at uri to ArchiveUtils.saveZipToArchive for this project and returns that call's
 * result.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import com.evvito.study.util.ArchiveUtils

internal suspend fun saveZipToArchiveResult(
    context: Context,
    uri: Uri,
    projectId: Int
) = ArchiveUtils.saveZipToArchive(context, uri, projectId)
