/*
 * Packs every regular file under a project directory into one zip archive, naming each entry by
 * its path relative to that directory, and switches to the main thread after each file to report
 * progress.
 */
package com.evvito.study.ui.note

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun exportProjectZip(projectDir: File, zipFile: File, onProgress: (Int, Int) -> Unit) {
    // The whole file list is collected first so that the total is known for progress reports; an
    // empty directory gives an empty archive and no progress calls.
    val allFiles = projectDir.walkTopDown().filter { it.isFile }.toList()
    val totalFiles = allFiles.size
    ZipOutputStream(zipFile.outputStream()).use { zipOut ->
        allFiles.forEachIndexed { index, file ->
            val entryPath = file.relativeTo(projectDir).path
            zipOut.putNextEntry(ZipEntry(entryPath))
            file.inputStream().use { inputStream ->
                inputStream.copyTo(zipOut)
            }
            zipOut.closeEntry()
            withContext(Dispatchers.Main) {
                reportProgress(onProgress, index, totalFiles)
            }
        }
    }
}
