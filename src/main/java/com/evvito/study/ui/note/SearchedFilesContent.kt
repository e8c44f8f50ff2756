/*
 * Emits one FlatFileCard per searched file into a lazy list, and gives each card its own click
 * closure. The closure uses the same routing as PreviewFileAction: office files go to
 * openOfficeFileWithSystemApp and all others go to loadFilePreview. The start and ready callbacks
 * of loadFilePreview write the selected file, the loading flag, the large-file flag, the page, the
 * content and the line count into Compose states owned by the caller. Every card writes into those
 * same shared states.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** LazyListScope holder for searched files cards. */
internal class SearchedFilesContent(
    private val searchedFiles: List<ProjectFileInfo>,
    private val context: Context,
    private val projectId: Int,
    private val isArchived: Boolean,
    private val archivePath: String,
    private val viewModel: NoteViewModel,
    private val previewFileState: MutableState<ProjectFileInfo?>,
    private val isLoadingPreviewState: MutableState<Boolean>,
    private val isLargeFileState: MutableState<Boolean>,
    private val previewCurrentPageState: MutableIntState,
    private val previewContentState: MutableState<String?>,
    private val previewTotalLinesState: MutableIntState
) : (LazyListScope) -> Unit {

    /**
     * Items are keyed by file path, so Compose keeps each item's state attached to its file when
     * the list changes order. Paths must therefore be unique, because a lazy list throws on
     * duplicate keys. A null content type puts every card in a single reuse pool.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.items(
            count = searchedFiles.size,
            key = { idx -> searchedFiles[idx].path },
            contentType = { null }
        ) { idx ->
            val fileInfo = searchedFiles[idx]
            // The handler is rebuilt each time the item composes. It captures this item's fileInfo
            // rather than an index, so a click always acts on the file shown on that card.
            FlatFileCard(
                fileInfo = fileInfo,
                onClick = makeClickHandler(
                    fileInfo = fileInfo,
                    context = context,
                    projectId = projectId,
                    isArchived = isArchived,
                    archivePath = archivePath,
                    viewModel = viewModel,
                    previewFileState = previewFileState,
                    isLoadingPreviewState = isLoadingPreviewState,
                    isLargeFileState = isLargeFileState,
                    previewCurrentPageState = previewCurrentPageState,
                    previewContentState = previewContentState,
                    previewTotalLinesState = previewTotalLinesState
                )
            )
        }
    }

    /**
     * The parameters shadow the properties of the same name, so the returned closure holds only
     * the values that were passed in explicitly.
     */
    private fun makeClickHandler(
        fileInfo: ProjectFileInfo,
        context: Context,
        projectId: Int,
        isArchived: Boolean,
        archivePath: String,
        viewModel: NoteViewModel,
        previewFileState: MutableState<ProjectFileInfo?>,
        isLoadingPreviewState: MutableState<Boolean>,
        isLargeFileState: MutableState<Boolean>,
        previewCurrentPageState: MutableIntState,
        previewContentState: MutableState<String?>,
        previewTotalLinesState: MutableIntState
    ): () -> Unit {
        return {
            if (isOfficeFile(fileInfo.name)) {
                openOfficeFileWithSystemApp(context, projectId, fileInfo, isArchived, archivePath, viewModel)
            } else {
                // A file counts as large only above 102400 bytes and only when not archived, so an
                // unarchived 200000-byte file is large. The page goes back to 0 before the new
                // content arrives.
                loadFilePreview(
                    fileInfo = fileInfo,
                    projectId = projectId,
                    viewModel = viewModel,
                    context = context,
                    isArchived = isArchived,
                    archivePath = archivePath,
                    onLoadingStart = {
                        previewFileState.value = fileInfo
                        isLoadingPreviewState.value = true
                        isLargeFileState.value = fileInfo.size > 100 * 1024 && !isArchived
                        previewCurrentPageState.intValue = 0
                    },
                    onPreviewReady = { content, totalLines ->
                        previewContentState.value = content
                        previewTotalLinesState.intValue = totalLines
                        isLoadingPreviewState.value = false
                    }
                )
            }
        }
    }
}
