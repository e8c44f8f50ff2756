/*
 * Hands one extracted office file's bytes and original name to ArchiveUtils for storage under
 * tempId, returning that call's boolean and string pair unchanged.
 */
package com.evvito.study.ui.note

import android.content.Context

import com.evvito.study.util.ArchiveUtils

internal suspend fun saveOfficeFile(
    context: Context,
    officeFile: ArchiveUtils.OfficeFileInfo,
    tempId: Int,
): Pair<Boolean, String> {
    return ArchiveUtils.saveDocumentFromBytes(
        context,
        officeFile.bytes,
        tempId,
        officeFile.originalName,
    )
}
