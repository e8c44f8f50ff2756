/*
 * Fills the top bar's action row based on the edit flag. In view mode it offers share, edit and
 * delete buttons, each wired to a small click handler; in edit mode only a save button is shown.
 * The handlers change MutableState values passed in by the caller, such as isEditing and
 * showDeleteDialog, and this composable recomposes from those values. Saving goes through
 * onSavePitfallClick, which writes through the view model and then clears isEditing, which
 * switches this row back to view mode.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvito.study.data.database.entity.PitfallEntity

/**
 * 顶部操作按钮组件：查看时显示分享、编辑、删除，编辑时显示保存
 */
@Composable
internal fun RowScope.PitfallTopAppBarActions(
    isEditing: MutableState<Boolean>,
    currentPitfall: State<PitfallEntity?>,
    context: Context,
    showDeleteDialog: MutableState<Boolean>,
    editTitle: MutableState<String>,
    editProblem: MutableState<String>,
    editSolution: MutableState<String>,
    viewModel: NoteViewModel,
    editCategory: MutableState<String>
) {
    if (!isEditing.value) {
        IconButton(
            onClick = { onSharePitfallClick(currentPitfall, context) }
        ) {
            Icon(Icons.Default.Share, contentDescription = "分享")
        }
        IconButton(onClick = { onStartEditClick(isEditing) }) {
            Icon(Icons.Default.Edit, contentDescription = "编辑")
        }
        IconButton(onClick = { onShowDeleteDialogClick(showDeleteDialog) }) {
            Icon(Icons.Default.Delete, contentDescription = "删除")
        }
    } else {
        // Save is enabled only when the title, problem and solution all contain non-whitespace
        // text. The category may be blank, while a title of only spaces disables the button.
        val isSaveEnabled = editTitle.value.isNotBlank() &&
                           editProblem.value.isNotBlank() &&
                           editSolution.value.isNotBlank()
        Button(
            onClick = {
                onSavePitfallClick(
                    currentPitfall, viewModel, context, editTitle, editProblem,
                    editSolution, editCategory, isEditing
                )
            },
            modifier = Modifier.padding(end = 8.dp),
            enabled = isSaveEnabled
        ) {
            Text("保存")
        }
    }
}
