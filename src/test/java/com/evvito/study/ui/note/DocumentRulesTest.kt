/*
 * Checks the document rules without any UI. filterAndSortDocuments runs over four in-memory
 * entities, and ArchiveUtils.isOfficeFile is tested by extension. A zip whose entry names are
 * encoded in GBK must be read back correctly. When a zip holds no office files,
 * importDocumentsFromZip must report failure and create neither a folder row nor a documents
 * directory.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentType
import com.evvito.study.di.AppModule
import com.evvito.study.util.ArchiveUtils
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Filter/sort rules, office-file recognition and the zip paths the import rests on. */
@RunWith(RobolectricTestRunner::class)
class DocumentRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The path is just the file name, since only name, type, size and time affect filtering and
     * sorting.
     */
    private fun doc(name: String, type: DocumentType, size: Long, time: Long) = DocumentFileEntity(
        name = name.substringBeforeLast('.'), fileName = name, filePath = name, fileSize = size,
        type = type, mimeType = "", updateTime = time
    )

    @Test
    fun filterAndSortRules() {
        val docs = listOf(
            doc("beta.pdf", DocumentType.PDF, 30, 1),
            doc("Alpha.wps", DocumentType.WPS_DOC, 10, 3),
            doc("gamma.docx", DocumentType.WORD, 20, 2),
            doc("notes.txt", DocumentType.TEXT, 5, 4)
        )
        fun names(q: String, f: DocumentFilterType, s: DocumentSortType) = filterAndSortDocuments(docs, q, f, s).map { it.fileName }
        // A query of one space matches every document. TIME_DESC orders by updateTime 4, 3, 2, 1.
        assertEquals(listOf("notes.txt", "Alpha.wps", "gamma.docx", "beta.pdf"), names(" ", DocumentFilterType.ALL, DocumentSortType.TIME_DESC))
        // The WORD filter keeps the WPS_DOC type along with WORD.
        assertEquals(listOf("Alpha.wps", "gamma.docx"), names("", DocumentFilterType.WORD, DocumentSortType.NAME_ASC))
        // TEXT documents fall under the OTHER filter.
        assertEquals(listOf("notes.txt"), names("", DocumentFilterType.OTHER, DocumentSortType.SIZE_DESC))
        // Lowercase gamma matches the query "A", so matching ignores case. beta.pdf also contains
        // an a but is dropped by the WORD filter. Sizes 20 then 10 give this order.
        assertEquals(listOf("gamma.docx", "Alpha.wps"), names("A", DocumentFilterType.WORD, DocumentSortType.SIZE_DESC))
        // The uppercase query PDF finds beta.pdf, whose name has pdf only in lowercase.
        assertEquals(listOf("beta.pdf"), names("PDF", DocumentFilterType.ALL, DocumentSortType.TIME_ASC))
    }

    @Test
    fun officeFilesAreRecognisedByExtension() {
        // a.PDF passes, so extensions match regardless of case. The WPS suite's et and dps
        // extensions count as office files.
        listOf("a.PDF", "b.docx", "c.xls", "d.pptx", "e.wps", "f.et", "g.dps").forEach { assertTrue(it, ArchiveUtils.isOfficeFile(it)) }
        // A bare "pdf" with no dot is rejected, so the whole name is not treated as an extension.
        listOf("notes.txt", "pack.zip", "pdf", "photo.png").forEach { assertFalse(it, ArchiveUtils.isOfficeFile(it)) }
    }

    @Test
    fun zipNamesInGbkAreRead() {
        // The entry names are written in GBK, so extraction must decode them in GBK to find
        // 讲义.pdf. Only the PDF is returned, under its base name without the 资料/ directory.
        val uri = context.zipOf("gbk.zip", "资料/讲义.pdf" to "p", "说明.txt" to "t", charset = Charset.forName("GBK"))
        val result = ArchiveUtils.extractOfficeFilesOnlyFromZip(context, uri)
        assertEquals(listOf("讲义.pdf"), result.officeFiles.map { it.originalName })
    }

    @Test
    fun zipWithoutOfficeFilesCreatesNoFolder() {
        val db = AppModule.provideDatabase(context)
        val repo = noteRepository(db)
        val uri = context.zipOf("图片.zip", "a.png" to "p", "b.txt" to "t")
        var outcome: Pair<Boolean, String>? = null
        // The progress callback is ignored. The finish callback stores the success flag and the
        // message as a pair.
        DocumentViewModel(repo).importDocumentsFromZip(context, uri, "图片.zip", {}, { ok, message -> outcome = ok to message })
        // Polls up to 100 times, 50 ms apart, idling the main looper so posted callbacks can run.
        // That allows about five seconds in total.
        repeat(100) {
            if (outcome == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        assertEquals(false to "压缩包中没有找到办公文件\n支持：PDF、Word、Excel、PPT、WPS等", outcome)
        // No folder row and no documents directory show that nothing was created before the zip
        // was found to lack office files.
        assertEquals(0, runBlocking { repo.getDocumentFolderTotalCount().first() })
        assertFalse(File(context.filesDir, "documents").exists())
        db.close()
    }
}
