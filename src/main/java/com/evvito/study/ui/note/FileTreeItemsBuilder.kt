/*
 * Emits one lazy-list row per pre-flattened tree node, keyed by the node's file path and with a
 * null content type for every row. Each row gets a toggle callback that adds or removes a path in
 * the shared expandedPaths set, and a click callback that sends office files to the system app and
 * all others to the in-app preview. The preview writes the caller-owned states in two steps:
 * onLoadingStart sets the file, the loading flag, the large-file flag and the page, and
 * onPreviewReady fills the content and line count and clears loading.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FileTreeItemsBuilder(
    private val flattenedFiles: List<FileTreeNode>,
    private val expandedPaths: MutableState<Set<String>>,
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
        // Keys come from file paths, so two nodes sharing a path would break Compose's rule that
        // lazy-list keys are unique.
        scope.items(
            count = flattenedFiles.size,
            key = { index -> flattenedFiles[index].file.path },
            contentType = { index -> NoContentType(flattenedFiles[index]) },
            itemContent = { index ->
                val node = flattenedFiles[index]
                // Remembered once per item so the toggle callback keeps its identity across recompositions
                val togglePath = remember<(String) -> Unit> {
                    { path ->
                        val paths = expandedPaths.value
                        // A new set is assigned rather than the old one mutated, so the state sees
                        // a change; for example, toggling a on {a} gives {}, and toggling b gives
                        // {a, b}.
                        expandedPaths.value = if (path in paths) paths - path else paths + path
                    }
                }
                FileTreeItem(node, togglePath, { file ->
                    if (isOfficeFile(file.name)) {
                        openOfficeFileWithSystemApp(context, projectId, file, isArchived, archivePath, viewModel)
                    } else {
                        // A 102,401-byte file counts as large and starts at page 0, but the same
                        // file read from an archive does not count as large.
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
                })
            }
        )
    }
}
