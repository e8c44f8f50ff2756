/*
 * Writes every regular file under projectDir as a zip archive to a content URI, calling onProgress
 * on the main dispatcher after each entry with a 1-based count.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun zipProjectFiles(
    projectDir: File,
    context: Context,
    outputUri: Uri,
    onProgress: (Int, Int) -> Unit,
) {
    val allFiles = projectDir.walkTopDown()
        .filter { it.isFile }
        .toList()
    val totalFiles = allFiles.size

    // If the resolver returns null, nothing is written and no progress is reported.
    context.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
        java.util.zip.ZipOutputStream(outputStream).use { zipOut ->
            allFiles.forEachIndexed { index, file ->
                val entryName = file.toRelativeString(projectDir)
                zipOut.putNextEntry(java.util.zip.ZipEntry(entryName))
                file.inputStream().use { it.copyTo(zipOut) }
                zipOut.closeEntry()
                withContext(Dispatchers.Main) {
                    onProgress(index + 1, totalFiles)
                }
            }
        }
    }
}
