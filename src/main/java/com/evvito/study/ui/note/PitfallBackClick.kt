/*
 * Decides what the back action does from the edit flag. While editing, it leaves edit mode and
 * throws away unsaved changes; otherwise it calls onBack to leave the screen.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evvito.study.data.database.entity.PitfallEntity

/**
 * 返回点击：编辑中则退出编辑并恢复原内容，否则返回上一页
 */
internal fun onPitfallBackClick(
    onBack: () -> Unit,
    isEditing: MutableState<Boolean>,
    currentPitfall: State<PitfallEntity?>,
    editTitle: MutableState<String>,
    editProblem: MutableState<String>,
    editSolution: MutableState<String>,
    editCategory: MutableState<String>
) {
    if (isEditing.value) {
        isEditing.value = false
        // All four fields are restored from the loaded record. With no record loaded, edit mode
        // still ends, but the fields keep their edited text.
        currentPitfall.value?.let { pitfall ->
            editTitle.value = pitfall.title
            editProblem.value = pitfall.problem
            editSolution.value = pitfall.solution
            editCategory.value = pitfall.category
        }
    } else {
        onBack()
    }
}
