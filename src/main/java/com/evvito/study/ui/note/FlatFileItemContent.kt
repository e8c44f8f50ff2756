/*
 * Emits one lazy-list card per ProjectFileInfo in a flat list, with the same open-or-preview
 * behaviour as the tree rows. Keys and content types come from reusable selector objects, each
 * looked up by index: the path via FilePathSelector and null via NoContentType. Clicking a card
 * opens office files in the system app, and any other file goes through loadFilePreview. Its two
 * callbacks update the caller-owned preview states, first when loading starts and then when the
 * content is ready.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class FlatFileItemContent(
    private val items: List<ProjectFileInfo>,
    private val context: Context,
    private val projectId: Int,
    private val isArchived: Boolean,
    private val archivePath: String,
    private val viewModel: NoteViewModel,
    private val previewFile: MutableState<ProjectFileInfo?>,
    private val isLoadingPreview: MutableState<Boolean>,
    private val isLargeFile: MutableState<Boolean>,
    private val previewCurrentPage: MutableIntState,
    private val previewContent: MutableState<String?>,
    private val previewTotalLines: MutableIntState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Paths must be unique across items, since Compose rejects duplicate keys.
        scope.items(
            count = items.size,
            key = FlatFileKeySelector(FilePathSelector, items),
            contentType = FlatFileContentTypeSelector(NoContentType, items),
            itemContent = { index ->
                val file = items[index]
                FlatFileCard(
                    file,
                    {
                        if (isOfficeFile(file.name)) {
                            openOfficeFileWithSystemApp(context, projectId, file, isArchived, archivePath, viewModel)
                        } else {
                            // onLoadingStart resets the page to 0, so each newly opened file
                            // starts at its first page, and isLoadingPreview stays true until
                            // onPreviewReady runs.
                            loadFilePreview(
                                file, projectId, viewModel, context, isArchived, archivePath,
                                onLoadingStart = {
                                    previewFile.value = file
                                    isLoadingPreview.value = true
                                    // Large files are paged, except when read from an archive
                                    isLargeFile.value = file.size > 100 * 1024 && !isArchived
                                    previewCurrentPage.intValue = 0
                                },
                                onPreviewReady = { content, totalLines ->
                                    previewContent.value = content
                                    previewTotalLines.intValue = totalLines
                                    isLoadingPreview.value = false
                                }
                            )
                        }
                    }
                )
            }
        )
    }
}
