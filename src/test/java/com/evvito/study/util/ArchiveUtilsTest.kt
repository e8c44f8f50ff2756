/*
 * Tests ArchiveUtils on zips built by ProjectZips. It covers extraction into a per-id project
 * folder, the limits on entry count and entry size, text decoding, and a saved archive that is
 * read without extracting. Distinct project ids keep the folders apart within a test. cleanUp
 * wipes files and cache, so nothing carries over between tests.
 */
package com.evvito.study.util

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.charset.Charset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArchiveUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun cleanUp() {
        context.filesDir.deleteRecursively()
        context.cacheDir.deleteRecursively()
    }

    @Test
    fun extractKeepsSourcesAndSkipsBuildOutputsAndHiddenFolders() {
        val zip = projectZip(File(context.cacheDir, "demo.zip"))
        val progress = mutableListOf<String>()
        // The progress callback receives the current number, the total and the entry's file name.
        val result = ArchiveUtils.extractZipFromFile(context, zip, 7) { c, t, name -> progress += "$c/$t $name" }
        val dir = ArchiveUtils.getProjectDir(context, 7)
        val files = dir.walkTopDown().filter { it.isFile }.map { it.relativeTo(dir).path }.toSet()
        // Of the eight entries, the two under Objects, the .git one and the __MACOSX one are
        // skipped, giving 4 kept and 4 skipped.
        assertEquals(setOf("demo/src/main.c", "demo/src/drivers/uart.h", "demo/说明.txt", "demo/doc/spec.docx"), files)
        assertEquals(4, result.fileCount)
        assertEquals(4, result.skippedCount)
        assertEquals(files.sumOf { File(dir, it).length() }, result.totalSize)
        // The total counts only kept files, and the reported name has no folder part.
        assertEquals("4/4 spec.docx", progress.last())
        // The GBK-named file's text is GBK too: it reads back as Chinese
        assertEquals("串口波特率 9600", ArchiveUtils.readProjectFile(context, 7, "demo/说明.txt"))
        // The project size equals the summed lengths of the extracted files.
        assertEquals(result.totalSize, ArchiveUtils.getProjectSize(context, 7))
    }

    @Test
    fun extractRefusesTooManyFilesAndSkipsTooLargeOnes() {
        // 0..2000 is inclusive, so the zip holds 2001 entries.
        val many = writeZip(File(context.cacheDir, "many.zip"), (0..2000).associate { "f$it.c" to byteArrayOf(1) })
        val refused = ArchiveUtils.extractZipFromFile(context, many, 1)
        assertFalse(refused.success)
        // The message names 2000, one less than the number of entries written.
        assertTrue(refused.errorMessage!!.contains("2000"))
        // A refused zip leaves no project folder behind.
        assertFalse(ArchiveUtils.getProjectDir(context, 1).exists())

        // An entry of 50 MiB plus one byte is skipped, while the small file beside it is kept.
        val big = writeZip(File(context.cacheDir, "big.zip"), mapOf("big.dat" to ByteArray(50 * 1024 * 1024 + 1), "ok.c" to byteArrayOf(1)))
        val result = ArchiveUtils.extractZipFromFile(context, big, 2)
        assertEquals(1, result.fileCount)
        assertEquals(1, result.skippedCount)
        assertFalse(File(ArchiveUtils.getProjectDir(context, 2), "big.dat").exists())

        // Bytes that are not a zip are refused, not extracted as an empty project.
        val broken = File(context.cacheDir, "broken.zip").apply { writeText("not a zip") }
        // extractZipToDisk reads through a Uri; plain text bytes produce exactly this message.
        assertEquals("解压失败: 不是有效的 ZIP 文件", ArchiveUtils.extractZipToDisk(context, Uri.fromFile(broken), 3).errorMessage)
    }

    @Test
    fun readProjectFileDetectsEncodings() {
        val dir = ArchiveUtils.getProjectDir(context, 3).apply { mkdirs() }
        // The same text in UTF-8, GBK, and UTF-16LE with its FF FE byte order mark, plus a
        // windows-1252 Latin text. Each must read back unchanged.
        val cases = mapOf(
            "utf8.c" to "// 中文注释".toByteArray(),
            "gbk.c" to "// 中文注释".toByteArray(Charset.forName("GBK")),
            "utf16.c" to byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + "// 中文注释".toByteArray(Charsets.UTF_16LE),
            "cp1252.c" to "// café".toByteArray(Charset.forName("windows-1252"))
        )
        cases.forEach { (name, bytes) -> File(dir, name).writeBytes(bytes) }
        assertEquals(listOf("// 中文注释", "// 中文注释", "// 中文注释", "// café"), cases.keys.map { ArchiveUtils.readProjectFile(context, 3, it) })
    }

    @Test
    fun archiveIsSavedListedAndRead() {
        val zip = projectZip(File(context.cacheDir, "demo.zip"))
        val (saved, path) = ArchiveUtils.saveZipToArchive(context, Uri.fromFile(zip), 5)
        assertTrue(saved)
        // The saved archive has exactly the zip's length.
        assertEquals(zip.length(), ArchiveUtils.getArchiveSize(path))
        // __MACOSX entries are not counted; build outputs stay in an archive
        assertEquals(7, ArchiveUtils.getArchiveFileCount(path))
        val listed = ArchiveUtils.listArchiveFiles(path)
        // The listing is ordered by path: '.' sorts before letters, and the decoded GBK name sorts
        // after all the ASCII names.
        assertEquals("demo/.git/config", listed.first().path)
        assertEquals("demo/说明.txt", listed.last().path)
        assertEquals("串口波特率 9600", ArchiveUtils.readFileFromArchive(path, "demo/说明.txt"))
        // Binary entries come back as raw bytes, all 32 of them.
        assertEquals(32, ArchiveUtils.readBytesFromArchive(path, "demo/doc/spec.docx")!!.size)
        assertTrue(ArchiveUtils.deleteArchiveFile(context, 5))

        // A missing source file yields false and a message, not an exception.
        val (notZip, message) = ArchiveUtils.saveZipToArchive(context, Uri.fromFile(File(context.cacheDir, "missing.zip")), 6)
        assertFalse(notZip)
        assertTrue(message.startsWith("归档保存失败"))
    }
}
