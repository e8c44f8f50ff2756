/*
 * Routes a clicked project file either to openOfficeFileWithSystemApp or to loadFilePreview, and
 * writes the preview outcome into Compose states owned by the caller. The onLoadingStart callback
 * selects the file, raises the loading flag and resets paging before any content arrives. The
 * onPreviewReady callback stores the text and line count and then clears the loading flag, so
 * together the two callbacks bracket the loading period.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** 文件点击处理：Office 文件交由系统应用打开，其余文件加载预览 */
private class PreviewFileAction(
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
) : Function1<ProjectFileInfo, Unit> {

    override fun invoke(fileToPreview: ProjectFileInfo) {
        if (isOfficeFile(fileToPreview.name)) {
            openOfficeFileWithSystemApp(context, projectId, fileToPreview, isArchived, archivePath, viewModel)
        } else {
            // A file counts as large only above 100 * 1024 = 102400 bytes and only when not
            // archived, so a 150000-byte archived file is not large. The page resets to 0 so each
            // newly opened file starts at its first page.
            loadFilePreview(
                fileInfo = fileToPreview,
                projectId = projectId,
                viewModel = viewModel,
                context = context,
                isArchived = isArchived,
                archivePath = archivePath,
                onLoadingStart = {
                    previewFileState.value = fileToPreview
                    isLoadingPreviewState.value = true
                    isLargeFileState.value = fileToPreview.size > 100 * 1024 && !isArchived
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
