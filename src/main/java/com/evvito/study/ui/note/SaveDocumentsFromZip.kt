/*
 * Forwards an archive entry's bytes and original name to ArchiveUtils to save under tempId,
 * returning its Boolean and String pair unchanged.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.util.ArchiveUtils

/** 从ZIP中提取文档 */
internal fun saveDocumentsFromZip(
    context: Context,
    officeFile: ArchiveUtils.OfficeFileInfo,
    tempId: Int
): Pair<Boolean, String> {
    return ArchiveUtils.saveDocumentFromBytes(
        context,
        officeFile.bytes,
        tempId,
        officeFile.originalName
    )
}
