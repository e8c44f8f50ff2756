package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evvito.study.data.database.entity.PitfallEntity

/**
 * 保存点击：更新踩坑记录并退出编辑状态
 */
internal fun onSavePitfallClick(
    currentPitfall: State<PitfallEntity?>,
    viewModel: NoteViewModel,
    context: Context,
    editTitle: MutableState<String>,
    editProblem: MutableState<String>,
    editSolution: MutableState<String>,
    editCategory: MutableState<String>,
    isEditing: MutableState<Boolean>
) {
    // With no loaded record, nothing happens: no update, no toast, and edit mode stays on. copy
    // keeps all other fields, so only the four texts and updateTime change.
    currentPitfall.value?.let { pitfall ->
        viewModel.updatePitfall(
            pitfall.copy(
                title = editTitle.value,
                problem = editProblem.value,
                solution = editSolution.value,
                category = editCategory.value,
                updateTime = System.currentTimeMillis()
            )
        )
        Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
        isEditing.value = false
    }
}
