/*
 * Handles files picked inside the notes UI. It classifies each file by name and writes the same
 * remembered State objects that MainScreen reads, so MainScreen's dialogs and office effect take
 * over on the next recomposition. Unlike MainScreen's shared-file path, it has no JSON branch and
 * no busy check. A JSON file goes wherever the zip and Office checks send it, and a pick made
 * during an import is still routed.
 */
package com.evvito.study

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.evvito.study.util.ArchiveUtils

/**
 * Routes a picked file to the zip, Office or note import state by its file name.
 */
internal class NoteFileImportHandler(
    private val context: Context,
    private val zipImportUri: MutableState<Uri?>,
    private val zipImportFileName: MutableState<String>,
    private val showZipImportDialog: MutableState<Boolean>,
    private val officeImportUri: MutableState<Uri?>,
    private val officeImportFileName: MutableState<String>,
    private val noteImportFileName: MutableState<String>,
    private val noteImportContent: MutableState<String>,
    private val showNoteImportDialog: MutableState<Boolean>
) : (Uri) -> Unit {
    /**
     * Nothing here records handled URIs, so picking the same file twice routes it twice.
     */
    override fun invoke(uri: Uri) {
        // With no resolvable name, the placeholder string is what the type checks below see.
        val fileName = getFileName(uri, context) ?: "未知文件"
        // Zip archives and Office documents have their own import flows; anything else is read as note text.
        when {
            // The URI and name are written before the flag, so the dialog has both when it opens.
            ArchiveUtils.isZipFile(fileName) -> { zipImportUri.value = uri; zipImportFileName.value = fileName; showZipImportDialog.value = true }
            // Only the URI and name are stored here; no dialog flag is set.
            ArchiveUtils.isOfficeFile(fileName) -> { officeImportUri.value = uri; officeImportFileName.value = fileName }
            else -> {
                // readFileContent may fall back to GBK decoding, so the preview text can come from
                // either charset.
                val content = readFileContent(uri, context)
                // If the content cannot be read, no note state changes and only a toast is shown.
                if (content != null) { noteImportFileName.value = fileName; noteImportContent.value = content; showNoteImportDialog.value = true }
                else { Toast.makeText(context, "无法读取文件内容", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
