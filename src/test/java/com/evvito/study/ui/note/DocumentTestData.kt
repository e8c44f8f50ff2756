/*
 * Helpers shared by the document tests. They build a NoteRepository from a database, write zip
 * files into the cache folder, and seed a folder with stored files. They also set Compose content
 * whose activity-result launches are answered at once. The zips and seeded files live in real
 * storage, so the code under test reads them as it would user files.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.core.app.ActivityOptionsCompat
import com.evvito.study.data.database.AppDatabase
import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentFolderEntity
import com.evvito.study.data.database.entity.DocumentType
import com.evvito.study.data.repository.NoteRepository
import com.evvito.study.util.ArchiveUtils
import java.io.File
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking

/**
 * Passes the DAOs in the order NoteRepository's constructor takes them.
 */
internal fun noteRepository(db: AppDatabase) = NoteRepository(
    db.noteDao(), db.codeSnippetDao(), db.pitfallDao(), db.projectDao(), db.documentFileDao(), db.documentFolderDao()
)

/** A zip file in the cache folder holding [entries] (name to text). */
internal fun Context.zipOf(name: String, vararg entries: Pair<String, String>, charset: Charset = Charsets.UTF_8): Uri {
    val file = File(cacheDir, name)
    // The charset encodes entry names only. Entry text always goes through toByteArray, which is
    // UTF-8. An existing cache file with the same name is overwritten.
    ZipOutputStream(file.outputStream(), charset).use { zip ->
        entries.forEach { (entry, text) ->
            zip.putNextEntry(ZipEntry(entry))
            zip.write(text.toByteArray())
            zip.closeEntry()
        }
    }
    // A file Uri lets the code under test open the zip through the content resolver, as it would a
    // picked file.
    return Uri.fromFile(file)
}

/** A folder with one stored file per name, each holding its own name as text; returns the folder id. */
internal fun Context.seedFolder(repo: NoteRepository, folderName: String, vararg fileNames: String): Int = runBlocking {
    // saveDocumentFolder returns the new id as a Long, and it is narrowed to the Int the entities
    // use.
    val folderId = repo.saveDocumentFolder(DocumentFolderEntity(name = folderName)).toInt()
    fileNames.forEach { name ->
        val (_, path) = ArchiveUtils.saveDocumentFromBytes(this@seedFolder, name.toByteArray(), folderId, name)
        repo.saveDocument(
            DocumentFileEntity(
                name = name.substringBeforeLast('.'), fileName = name, filePath = path, fileSize = name.length.toLong(),
                type = DocumentType.PDF, mimeType = "application/pdf", folderId = folderId
            )
        )
    }
    // Recomputes the folder's count and size after its files are saved. For a.pdf and b.pdf that
    // is 2 files and 10 bytes.
    repo.updateDocumentFolderStats(folderId)
    folderId
}

/** Sets [content] with an activity-result registry that answers every launch with [answer] (input to result). */
internal fun ComposeContentTestRule.setContentAnswering(answer: (Any?) -> Uri?, content: @Composable () -> Unit) {
    val registry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            // The result is dispatched inside onLaunch, so the launcher's callback runs before
            // launch returns. A null answer is passed on as null.
            dispatchResult(requestCode, answer(input))
        }
    }
    val owner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = registry
    }
    // Providing the owner through the composition local makes launchers registered inside content
    // use this registry instead of the activity's.
    setContent { CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) { content() } }
}
