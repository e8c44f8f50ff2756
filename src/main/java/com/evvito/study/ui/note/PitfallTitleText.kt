/*
 * Shows the top bar title, switching between the edit heading and the detail heading whenever
 * isEditing changes.
 */
package com.evvito.study.ui.note

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * 标题文本组件
 */
@Composable
internal fun PitfallTitleText(isEditing: MutableState<Boolean>) {
    Text(
        text = if (isEditing.value) "编辑踩坑记录" else "踩坑详情",
        fontWeight = FontWeight.Bold
    )
}
