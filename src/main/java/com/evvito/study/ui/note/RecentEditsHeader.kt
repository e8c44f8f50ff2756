/*
 * Draws the recent-edits section header; its text button opens the all-notes sheet by writing to a
 * MutableState that the caller owns.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.evvito.study.ui.components.SectionHeader

/**
 * 最近编辑面板标题，提供全部笔记入口。
 */
internal class RecentEditsHeader(private val showAllNotesSheet: MutableState<Boolean>) {
  @Composable
  fun LazyItemScope.Content() {
    SectionHeader(
        title = "最近编辑",
        actions = {
          TextButton(onClick = { showAllNotesSheet.value = true }) { Text("全部笔记") }
        },
    )
  }
}
