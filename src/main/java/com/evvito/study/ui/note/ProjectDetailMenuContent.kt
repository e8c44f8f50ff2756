/*
 * Builds the "more" dropdown menu for a project detail screen as a ColumnScope lambda that the
 * caller places inside its menu. Each item first closes the menu through showMoreMenu, then
 * changes state the caller passed in. Extraction and export hand work to NoteViewModel, and their
 * progress comes back through the isExtracting, extractProgress, isExporting and exportProgress
 * states. The remaining items change fileBrowseMode and expandedPaths, which the screen reads to
 * lay out its file list.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.evvito.study.data.database.entity.ProjectEntity
import java.io.File

/**
 * Returns the menu body rather than drawing it, so the caller chooses the menu container. Every
 * argument that an item changes is a MutableState owned by the caller.
 */
@Composable
internal fun ProjectDetailMenuContent(
    isArchived: Boolean,
    archivePath: String?,
    viewModel: NoteViewModel,
    context: Context,
    projectId: Int,
    showMoreMenu: MutableState<Boolean>,
    isExtracting: MutableState<Boolean>,
    extractProgress: MutableState<String>,
    project: ProjectEntity?,
    isExporting: MutableState<Boolean>,
    exportProgress: MutableState<Float>,
    exportedZipFile: MutableState<File?>,
    showShareOptions: MutableState<Boolean>,
    fileBrowseMode: MutableState<FileBrowseMode>,
    fileTree: List<ProjectFileInfo>,
    expandedPaths: MutableState<Set<String>>
): @Composable ColumnScope.() -> Unit = {
    if (isArchived && archivePath != null) {
        // Shown only when the project is archived and has a non-null archivePath.
        // ExtractArchiveAction builds the click handler, and the trailing () runs it at once.
        DropdownMenuItem(
            text = { Text("浏览解压") },
            onClick = {
                ExtractArchiveAction(
                    viewModel = viewModel,
                    context = context,
                    projectId = projectId,
                    archivePath = archivePath,
                    showMoreMenu = showMoreMenu,
                    isExtracting = isExtracting,
                    extractProgress = extractProgress
                )()
            },
            leadingIcon = { Icon(Icons.Default.Folder, contentDescription = null) }
        )
        // Separates the archive-only item from the items that are always shown.
        HorizontalDivider()
    }

    DropdownMenuItem(
        text = { Text("导出") },
        onClick = {
            showMoreMenu.value = false
            isExporting.value = true
            exportProgress.value = 0f
            val projectName = project?.name ?: "project"

            viewModel.exportAndShareProject(
                context = context,
                projectId = projectId,
                projectName = projectName,
                onProgress = ExportProgressCallback(exportProgress),
                onComplete = ExportResultCallback(context, isExporting, exportedZipFile, showShareOptions)
            )
        },
        leadingIcon = { Icon(Icons.Default.Download, contentDescription = null) }
    )

    val fileBrowseModeLabel: @Composable () -> Unit = {
        val label = if (fileBrowseMode.value == FileBrowseMode.TREE) {
            "切换为列表视图"
        } else {
            "切换为树状视图"
        }
        Text(label)
    }

    val toggleBrowseMode: () -> Unit = remember {
        {
            // Closes the menu before the view changes, as every other item does.
            showMoreMenu.value = false
            fileBrowseMode.value =
                if (fileBrowseMode.value == FileBrowseMode.TREE) FileBrowseMode.FLAT else FileBrowseMode.TREE
        }
    }

    val fileBrowseModeIcon: @Composable () -> Unit = {
        val icon = if (fileBrowseMode.value == FileBrowseMode.TREE) {
            // The icon and label describe the mode the click will switch to, so TREE mode shows
            // the list icon.
            Icons.Default.ViewList
        } else {
            Icons.Default.AccountTree
        }
        Icon(icon, contentDescription = null)
    }

    DropdownMenuItem(
        text = fileBrowseModeLabel,
        onClick = toggleBrowseMode,
        leadingIcon = fileBrowseModeIcon
    )

    if (fileBrowseMode.value == FileBrowseMode.TREE) {
        // The expand and collapse items appear only in TREE mode, because only that mode uses
        // expandedPaths.
        DropdownMenuItem(
            text = { Text("展开全部") },
            onClick = {
                showMoreMenu.value = false
                // Collects the paths of all directories in the tree, recursively
                fun getAllPaths(files: List<ProjectFileInfo>): Set<String> {
                    // Gathers directory paths from every level of the tree. Files add nothing. For
                    // example, dir a holding dir a/b and file a/c.txt yields {a, a/b}.
                    return files.flatMap { file ->
                        if (file.isDirectory) {
                            // The directory's own path is joined with the result of recursing into
                            // its children, so nested folders are expanded too.
                            setOf(file.path) + getAllPaths(file.children)
                        } else {
                            emptySet()
                        }
                    }.toSet()
                }
                expandedPaths.value = getAllPaths(fileTree)
            },
            leadingIcon = { Icon(Icons.Default.ExpandMore, contentDescription = null) }
        )

        // Remembered without keys, so the same lambda and its captured states are reused across
        // recompositions.
        val collapseAll: () -> Unit = remember {
            {
                showMoreMenu.value = false
                // An empty set collapses every directory, since no path counts as expanded.
                expandedPaths.value = emptySet()
            }
        }

        DropdownMenuItem(
            text = { Text("折叠全部") },
            onClick = collapseAll,
            leadingIcon = { Icon(Icons.Default.ExpandLess, contentDescription = null) }
        )
    }
}
