/*
 * Shows a lazily composed column with two summary rows, one for folders and one for standalone
 * files, each passing its click to the matching navigation callback, then a bottom spacer.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evvito.study.ui.theme.Spacing

@Composable
internal fun DocumentListLazyContent(
    totalFolderFiles: Int,
    onNavigateToFolders: () -> Unit,
    folderCount: State<Int>,
    onNavigateToStandaloneFiles: () -> Unit,
    documentCount: State<Int>
) {
    LazyColumn {
        // 文件夹汇总条目
        item {
            // The folder and document counts are read from State inside each item, so a change in
            // either count updates that row.
            FolderSummaryItem(
                totalFiles = totalFolderFiles,
                onClick = onNavigateToFolders,
                folderCount = folderCount.value
            )
        }

        // 独立文件汇总条目
        item {
            StandaloneFilesSummaryItem(
                standaloneCount = documentCount.value,
                onClick = onNavigateToStandaloneFiles,
            )
        }

        // Leaves Spacing.XXL of blank space after the last row.
        item { Spacer(modifier = Modifier.height(Spacing.XXL)) }
    }
}
