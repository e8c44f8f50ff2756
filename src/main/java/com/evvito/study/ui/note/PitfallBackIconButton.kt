/*
 * Back arrow for the pitfall screen's top bar. It holds no logic of its own and passes every
 * click, with all the shared edit state, to onPitfallBackClick. That function decides whether the
 * click leaves edit mode or leaves the screen.
 */
package com.evvito.study.ui.note

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evvito.study.data.database.entity.PitfallEntity

/**
 * 返回按钮组件
 */
@Composable
internal fun PitfallBackIconButton(
    currentPitfall: State<PitfallEntity?>,
    onBack: () -> Unit,
    isEditing: MutableState<Boolean>,
    editTitle: MutableState<String>,
    editProblem: MutableState<String>,
    editSolution: MutableState<String>,
    editCategory: MutableState<String>
) {
    IconButton(
        onClick = {
            onPitfallBackClick(
                onBack, isEditing, currentPitfall, editTitle, editProblem, editSolution, editCategory
            )
        }
    ) {
        // The contentDescription gives screen readers a label for this icon-only button.
        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
    }
}
