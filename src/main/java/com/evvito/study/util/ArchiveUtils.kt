package com.evvito.study.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

/**
 * 项目文件、ZIP 归档与文档文件工具
 * 项目文件解压在 files/projects/<id>/，归档 ZIP 保存在 files/archives/project_<id>.zip
 * 文档保存在 filesDir/documents/<tempId>/ 下，数据库中只记相对 filesDir 的路径。
 */
object ArchiveUtils {

    /** 解压模式：单文件最大 50MB */
    private const val MAX_FILE_SIZE = 50L * 1024 * 1024

    /** 解压模式：最多 2000 个文件 */
    private const val MAX_FILE_COUNT = 2000

    /** 编译产物与 IDE 缓存（见帮助「忽略文件」） */
    private val SKIPPED_EXTENSIONS = setOf("o", "obj", "axf", "elf", "hex", "bin", "uvgui", "uvguix", "bak", "crf")

    private val OFFICE_EXTENSIONS = setOf(
        "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
        "wps", "wpt", "et", "ett", "dps", "dpt"
    )

    private const val DOCUMENTS_DIR = "documents"

    /** 压缩包中的一个办公文件 */
    class OfficeFileInfo(val originalName: String, val bytes: ByteArray)

    /** 只提取办公文件的解析结果 */
    data class OfficeOnlyExtractResult(
        val success: Boolean,
        val officeFiles: List<OfficeFileInfo> = emptyList(),
        val errorMessage: String? = null
    )


    private val GBK: Charset = Charset.forName("GBK")

    /** 归档 ZIP 中的一个条目 */
    data class ArchiveFileInfo(
        val name: String,
        val path: String,
        val size: Long,
        val isDirectory: Boolean
    )

    /** 解压到磁盘的结果 */
    data class DiskExtractResult(
        val success: Boolean,
        val fileCount: Int = 0,
        val totalSize: Long = 0,
        val skippedCount: Int = 0,
        val errorMessage: String? = null
    )

    fun getProjectDir(context: Context, projectId: Int): File =
        File(context.filesDir, "projects/$projectId")

    private fun getArchiveFile(context: Context, projectId: Int): File =
        File(context.filesDir, "archives/project_$projectId.zip")

    fun getLanguageFromFileName(fileName: String): String =
        when (fileName.substringAfterLast('.', "").lowercase()) {
            "c", "h" -> "C"
            "cpp", "cc", "cxx", "hpp" -> "C++"
            "s", "asm" -> "汇编"
            "py" -> "Python"
            "java" -> "Java"
            "kt", "kts" -> "Kotlin"
            "js" -> "JavaScript"
            "ts" -> "TypeScript"
            "rs" -> "Rust"
            "go" -> "Go"
            "sh" -> "Bash"
            "sql" -> "SQL"
            "json" -> "JSON"
            "xml" -> "XML"
            "html", "htm" -> "HTML"
            "css" -> "CSS"
            "yml", "yaml" -> "YAML"
            "md" -> "Markdown"
            else -> ""
        }

    fun isZipFile(fileName: String): Boolean = fileName.lowercase().endsWith(".zip")

    fun isOfficeFile(fileName: String): Boolean =
        fileName.substringAfterLast('.', "").lowercase() in OFFICE_EXTENSIONS

    fun formatSize(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> String.format("%.1f KB", size / 1024.0)
        else -> String.format("%.1f MB", size / (1024.0 * 1024))
    }

    /** 隐藏文件夹/文件（.git/、.svn/、__MACOSX/、.DS_Store）与编译产物不导入 */
    internal fun isSkippedEntry(path: String): Boolean {
        val segments = path.split('/', '\\').filter { it.isNotEmpty() }
        if (segments.any { it.startsWith(".") || it == "__MACOSX" }) return true
        return segments.lastOrNull()?.substringAfterLast('.', "")?.lowercase() in SKIPPED_EXTENSIONS
    }

    /** 按 UTF-8 / GBK / UTF-16 / Windows-1252 依次识别文本编码 */
    internal fun decodeText(bytes: ByteArray): String {
        fun strict(charset: Charset, offset: Int = 0): String? = try {
            charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes, offset, bytes.size - offset)).toString()
        } catch (e: CharacterCodingException) {
            null
        }
        if (bytes.size >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte()) {
            return String(bytes, 2, bytes.size - 2, Charsets.UTF_16LE)
        }
        if (bytes.size >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) {
            return String(bytes, 2, bytes.size - 2, Charsets.UTF_16BE)
        }
        val bom = bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()
        return strict(Charsets.UTF_8, if (bom) 3 else 0)
            ?: strict(GBK)
            ?: String(bytes, Charset.forName("windows-1252"))
    }

    fun readProjectFile(context: Context, projectId: Int, relativePath: String): String? {
        val file = File(getProjectDir(context, projectId), relativePath)
        if (!file.isFile) return null
        return try {
            decodeText(file.readBytes())
        } catch (e: Exception) {
            null
        }
    }

    fun getProjectSize(context: Context, projectId: Int): Long =
        getProjectDir(context, projectId).walkTopDown().filter(ProjectSizeFilter).sumOf { it.length() }

    fun deleteProjectDir(context: Context, projectId: Int): Boolean =
        getProjectDir(context, projectId).deleteRecursively()

    /** 条目名称为 UTF-8 时用 UTF-8，否则按 GBK 读（中文 Windows 打包的 ZIP） */
    private fun zipCharset(open: () -> InputStream): Charset = try {
        ZipInputStream(open(), Charsets.UTF_8).use { zip -> while (zip.nextEntry != null) Unit }
        Charsets.UTF_8
    } catch (e: Exception) {
        GBK
    }

    private fun zipCharset(file: File): Charset = try {
        ZipFile(file, Charsets.UTF_8).use { zip -> zip.entries().toList() }
        Charsets.UTF_8
    } catch (e: Exception) {
        GBK
    }

    /**
     * 解压到项目目录：跳过隐藏文件与编译产物，超过 50MB 的文件跳过，超过 2000 个文件时不解压
     * onProgress(当前序号, 总数, 文件名)
     */
    private fun extractZip(
        context: Context,
        open: () -> InputStream,
        projectId: Int,
        onProgress: (Int, Int, String) -> Unit
    ): DiskExtractResult {
        val charset = zipCharset(open)
        var total = 0
        var skipped = 0
        var entries = 0
        ZipInputStream(open(), charset).use { zip ->
            generateSequence { zip.nextEntry }.onEach { entries++ }.filter { !it.isDirectory }.forEach {
                if (isSkippedEntry(it.name)) skipped++ else total++
            }
        }
        // ZipInputStream reads bytes that are not a zip as a zip without entries.
        if (entries == 0) error("不是有效的 ZIP 文件")
        if (total > MAX_FILE_COUNT) {
            return DiskExtractResult(false, errorMessage = "文件数量超过 $MAX_FILE_COUNT 个（共 $total 个），请使用归档模式")
        }
        val projectDir = getProjectDir(context, projectId)
        var count = 0
        var totalSize = 0L
        ZipInputStream(open(), charset).use { zip ->
            for (entry in generateSequence { zip.nextEntry }) {
                if (entry.isDirectory || isSkippedEntry(entry.name)) continue
                val target = File(projectDir, entry.name)
                target.parentFile?.mkdirs()
                val written = target.outputStream().use { copyLimited(zip, it) }
                if (written < 0) {
                    target.delete()
                    skipped++
                    continue
                }
                count++
                totalSize += written
                onProgress(count, total, target.name)
            }
        }
        return DiskExtractResult(true, count, totalSize, skipped)
    }

    /** 复制至多 MAX_FILE_SIZE 字节，超出时返回 -1 */
    private fun copyLimited(input: InputStream, output: java.io.OutputStream): Long {
        val buffer = ByteArray(8192)
        var written = 0L
        while (true) {
            val n = input.read(buffer)
            if (n < 0) return written
            written += n
            if (written > MAX_FILE_SIZE) return -1
            output.write(buffer, 0, n)
        }
    }

    fun extractZipToDisk(
        context: Context,
        uri: Uri,
        projectId: Int,
        onProgress: (Int, Int, String) -> Unit = ExtractZipToDiskCallback
    ): DiskExtractResult = try {
        extractZip(context, { context.contentResolver.openInputStream(uri) ?: error("无法读取文件") }, projectId, onProgress)
    } catch (e: Exception) {
        DiskExtractResult(false, errorMessage = "解压失败: ${e.message}")
    }

    fun extractZipFromFile(
        context: Context,
        file: File,
        projectId: Int,
        onProgress: (Int, Int, String) -> Unit = ExtractZipFromFileCallback
    ): DiskExtractResult = try {
        extractZip(context, { file.inputStream() }, projectId, onProgress)
    } catch (e: Exception) {
        DiskExtractResult(false, errorMessage = "解压失败: ${e.message}")
    }

    /** 导入 ZIP 为项目文件（保留目录结构），onProgress(进度文字, 百分比) */
    fun importZipWithFolders(
        context: Context,
        uri: Uri,
        projectId: Int,
        onProgress: (String, Int) -> Unit
    ): DiskExtractResult = extractZipToDisk(context, uri, projectId) { current, total, fileName ->
        onProgress("解压中 ($current/$total): $fileName", current * 100 / total)
    }

    /** 将 ZIP 原样保存为项目归档，返回 (成功, 归档路径或错误信息) */
    fun saveZipToArchive(context: Context, uri: Uri, projectId: Int): Pair<Boolean, String> = try {
        val archive = getArchiveFile(context, projectId)
        archive.parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)?.use { input ->
            archive.outputStream().use { input.copyTo(it) }
        } ?: error("无法读取文件")
        // 校验是有效的 ZIP
        ZipFile(archive, zipCharset(archive)).close()
        Pair(true, archive.absolutePath)
    } catch (e: Exception) {
        getArchiveFile(context, projectId).delete()
        Pair(false, "归档保存失败: ${e.message}")
    }

    fun deleteArchiveFile(context: Context, projectId: Int): Boolean =
        getArchiveFile(context, projectId).delete()

    fun getArchiveSize(archivePath: String): Long = File(archivePath).length()

    fun getArchiveFileCount(archivePath: String): Int = try {
        val file = File(archivePath)
        ZipFile(file, zipCharset(file)).use { zip -> zip.entries().toList().count(ArchiveFileCountFilter) }
    } catch (e: Exception) {
        0
    }

    /** 列出归档中的文件和目录（目录优先，按路径排序） */
    fun listArchiveFiles(archivePath: String): List<ArchiveFileInfo> = try {
        val file = File(archivePath)
        ZipFile(file, zipCharset(file)).use { zip ->
            zip.entries().toList()
                .filter { !it.name.contains("__MACOSX") && !it.name.contains(".DS_Store") }
                .map { entry ->
                    val path = entry.name.trimEnd('/')
                    ArchiveFileInfo(path.substringAfterLast('/'), path, entry.size.coerceAtLeast(0), entry.isDirectory)
                }
                .sortedWith(ThenByPathComparator(DirectoriesFirstComparator()))
        }
    } catch (e: Exception) {
        emptyList()
    }

    fun readBytesFromArchive(archivePath: String, filePath: String): ByteArray? = try {
        val file = File(archivePath)
        ZipFile(file, zipCharset(file)).use { zip ->
            val entry: ZipEntry? = zip.getEntry(filePath)
            entry?.let { zip.getInputStream(it).use { input -> input.readBytes() } }
        }
    } catch (e: Exception) {
        null
    }

    fun readFileFromArchive(archivePath: String, filePath: String): String? =
        readBytesFromArchive(archivePath, filePath)?.let(::decodeText)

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
