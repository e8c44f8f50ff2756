package com.evvito.study.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * 压缩包与文档文件工具
 *
 * 文档保存在 filesDir/documents/<tempId>/ 下，数据库中只记相对 filesDir 的路径。
 */
object ArchiveUtils {

    private const val DOCUMENTS_DIR = "documents"

    /** 办公文件扩展名（PDF、Word、Excel、PPT、WPS） */
    private val OFFICE_EXTENSIONS = setOf(
        "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
        "wps", "wpt", "et", "ett", "dps", "dpt"
    )

    /** 压缩包中的一个办公文件 */
    class OfficeFileInfo(val originalName: String, val bytes: ByteArray)

    /** 只提取办公文件的解析结果 */
    data class OfficeOnlyExtractResult(
        val success: Boolean,
        val officeFiles: List<OfficeFileInfo> = emptyList(),
        val errorMessage: String? = null
    )

    /** 按扩展名判断是否为办公文件（不区分大小写） */
    fun isOfficeFile(fileName: String): Boolean =
        fileName.substringAfterLast('.', "").lowercase() in OFFICE_EXTENSIONS

    /** 格式化文件大小 */
    fun formatSize(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024L * 1024 -> String.format(Locale.US, "%.1f KB", size / 1024.0)
        size < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024))
        else -> String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024))
    }

    /**
     * 解析 ZIP，只保留办公文件（跳过目录、隐藏文件和 __MACOSX）。
     * 文件名不是 UTF-8 时按 GBK 重读（Windows 下打的中文压缩包）。
     */
    fun extractOfficeFilesOnlyFromZip(
        context: Context,
        uri: Uri,
        onProgress: (Int, Int, String) -> Unit = ExtractOfficeFilesCallback
    ): OfficeOnlyExtractResult {
        return try {
            try {
                readOfficeEntries(context, uri, Charsets.UTF_8, onProgress)
            } catch (e: IllegalArgumentException) {
                readOfficeEntries(context, uri, Charset.forName("GBK"), onProgress)
            }
        } catch (e: IOException) {
            OfficeOnlyExtractResult(false, errorMessage = "解析失败: ${e.message}")
        }
    }

    private fun readOfficeEntries(
        context: Context,
        uri: Uri,
        charset: Charset,
        onProgress: (Int, Int, String) -> Unit
    ): OfficeOnlyExtractResult {
        fun isWanted(name: String): Boolean {
            val baseName = name.substringAfterLast('/')
            return !name.startsWith("__MACOSX") && !baseName.startsWith(".") && isOfficeFile(baseName)
        }
        // 第一遍只数办公文件，用于进度显示
        var total = 0
        val firstPass = context.contentResolver.openInputStream(uri)
            ?: return OfficeOnlyExtractResult(false, errorMessage = "无法读取文件")
        ZipInputStream(firstPass, charset).use { zip ->
            generateSequence { zip.nextEntry }.forEach { if (!it.isDirectory && isWanted(it.name)) total++ }
        }
        val officeFiles = mutableListOf<OfficeFileInfo>()
        val secondPass = context.contentResolver.openInputStream(uri)
            ?: return OfficeOnlyExtractResult(false, errorMessage = "无法读取文件")
        ZipInputStream(secondPass, charset).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                if (!entry.isDirectory && isWanted(entry.name)) {
                    val name = entry.name.substringAfterLast('/')
                    officeFiles.add(OfficeFileInfo(name, zip.readBytes()))
                    onProgress(officeFiles.size, total, name)
                }
            }
        }
        return OfficeOnlyExtractResult(true, officeFiles)
    }

    /** 从 Uri 复制文档到应用目录；成功时返回相对路径，失败时返回错误信息 */
    fun saveDocumentFromUri(context: Context, uri: Uri, tempId: Int, fileName: String): Pair<Boolean, String> {
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return false to "无法读取文件"
            val target = newDocumentFile(context, tempId, fileName)
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            true to target.relativeTo(context.filesDir).path
        } catch (e: Exception) {
            false to "保存失败: ${e.message}"
        }
    }

    /** 把内存中的文档写入应用目录；成功时返回相对路径，失败时返回错误信息 */
    fun saveDocumentFromBytes(context: Context, bytes: ByteArray, tempId: Int, fileName: String): Pair<Boolean, String> {
        return try {
            val target = newDocumentFile(context, tempId, fileName)
            target.writeBytes(bytes)
            true to target.relativeTo(context.filesDir).path
        } catch (e: Exception) {
            false to "保存失败: ${e.message}"
        }
    }

    /** 同名文件已存在时加序号：a.pdf → a(1).pdf */
    private fun newDocumentFile(context: Context, tempId: Int, fileName: String): File {
        val dir = File(File(context.filesDir, DOCUMENTS_DIR), tempId.toString()).apply { mkdirs() }
        val safeName = fileName.substringAfterLast('/').ifBlank { "未命名" }
        val base = safeName.substringBeforeLast('.')
        val ext = safeName.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        var file = File(dir, safeName)
        var index = 1
        while (file.exists()) file = File(dir, "$base(${index++})$ext")
        return file
    }

    /** 由数据库中的路径得到文件 */
    fun getDocumentFile(context: Context, filePath: String): File = File(context.filesDir, filePath)

    /** 删除文档文件，目录空了也一并删除 */
    fun deleteDocumentFile(context: Context, filePath: String): Boolean {
        val file = getDocumentFile(context, filePath)
        val deleted = file.delete()
        file.parentFile?.takeIf { it.list()?.isEmpty() == true && it.parentFile?.name == DOCUMENTS_DIR }?.delete()
        return deleted
    }
}
