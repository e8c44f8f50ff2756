package com.evvito.study.util

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Build stand-in of issue 8's project members, only so that NoteViewModel compiles in the issue-7
 * tree. At merge, issue 8's ArchiveUtils is kept and this file is dropped.
 */
object ArchiveUtils {
    class ArchiveFileInfo(val path: String, val isDirectory: Boolean)

    fun getProjectDir(context: Context, projectId: Int): File = File(context.filesDir, "projects/$projectId")
    fun getLanguageFromFileName(name: String): String = name.substringAfterLast('.', "")
    fun readProjectFile(context: Context, projectId: Int, relativePath: String): String? = TODO("issue 8")
    fun getProjectSize(context: Context, projectId: Int): Long = TODO("issue 8")
    fun zipProject(context: Context, projectId: Int, zipFile: Uri, onProgress: (Int, Int) -> Unit): Boolean = TODO("issue 8")
    fun zipProjectToCache(context: Context, projectId: Int, projectName: String, onProgress: (Int, Int) -> Unit): File? = TODO("issue 8")
    fun unzipProject(context: Context, zipFile: Uri, newProjectName: String, onProgress: (String) -> Unit): Int? = TODO("issue 8")
    fun importArchiveAsReadOnly(context: Context, zipUri: Uri, projectName: String): Pair<String, Int>? = TODO("issue 8")
    fun listArchiveFiles(archivePath: String): List<ArchiveFileInfo> = TODO("issue 8")
    fun readFileFromArchive(archivePath: String, filePath: String): String? = TODO("issue 8")
    fun readBytesFromArchive(archivePath: String, filePath: String): ByteArray? = TODO("issue 8")
    fun extractArchiveToEditableProject(context: Context, projectId: Int, archivePath: String, onProgress: (String) -> Unit): Boolean = TODO("issue 8")
}
