/*
 * Shows a placeholder inside a lazy list item when there are no notes, with a button that calls
 * the navigation callback given to the constructor. Content extends LazyItemScope, so it can only
 * be called from within a lazy list item.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NoteAdd
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evvito.study.ui.components.EmptyState

/**
 * 没有笔记时展示首次创建引导。
 */
internal class EmptyNotesState(private val onNavigateToEditor: (Int) -> Unit) {
  @Composable
  fun LazyItemScope.Content() {
    EmptyState(
        modifier = Modifier.fillMaxWidth(),
        icon = Icons.Filled.NoteAdd,
        title = "暂无笔记",
        message = "点击右下角按钮创建第一篇笔记",
        action = { FilledTonalButton(onClick = { onNavigateToEditor(-1) }) { Text("快速笔记") } },
    )
  }
}
