/*
 * Zips every regular file under a project's directory into a cache archive named after the
 * project. It reports per-file progress, then a success flag, message and archive file, always on
 * the main dispatcher. Any exception during lookup or packing gives a failure result with a null
 * file.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.util.ArchiveUtils
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportAndShareProject(
    context: Context,
    projectId: Int,
    projectName: String,
    onComplete: (Boolean, String, File?) -> Unit,
    onProgress: (Int, Int) -> Unit,
) {
    try {
        val projectDir = ArchiveUtils.getProjectDir(context, projectId)
        if (!projectDir.exists()) {
            withContext(Dispatchers.Main) {
                onComplete(false, "项目目录不存在", null)
            }
            return
        }

        // A given project name always maps to the same path, so a new export overwrites the
        // earlier archive.
        val shareDir = File(context.cacheDir, "share_temp")
        if (!shareDir.exists()) shareDir.mkdirs()
        val shareFile = File(shareDir, "$projectName.zip")

        // Pack the project into the temporary share archive off the main thread
        withContext(Dispatchers.IO) {
            val allFiles = projectDir.walkTopDown()
                .filter { it.isFile }
                .toList()
            ZipOutputStream(shareFile.outputStream()).use { zipOut ->
                allFiles.forEachIndexed { index, file ->
                    zipOut.putNextEntry(ZipEntry(file.toRelativeString(projectDir)))
                    file.inputStream().use { it.copyTo(zipOut) }
                    zipOut.closeEntry()
                    // With 3 files the progress calls are (1,3), (2,3), (3,3); an empty project
                    // gets none but still succeeds.
                    withContext(Dispatchers.Main) {
                        onProgress(index + 1, allFiles.size)
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            onComplete(true, "导出成功", shareFile)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onComplete(false, "导出失败: ${e.message}", null)
        }
    }
}
