/*
 * Lays out one full-width row in a lazy list: the quick-note entry card on the left and an empty
 * spacer on the right. Both children have weight 1f, so they split the width left after the 12 dp
 * gap evenly. For example, a 342 dp row gives each child 165 dp.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evvito.study.ui.components.DecoratedEntryCard
import com.evvito.study.ui.theme.EntryCardColors

/**
 * 快速笔记入口卡片，右侧以等宽空白占位。
 */
internal class QuickNoteItem(private val onNavigateToEditor: (Int) -> Unit) {
  @Composable
  fun LazyItemScope.Content() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
      DecoratedEntryCard(
          modifier = Modifier.weight(1f).aspectRatio(1.1f, matchHeightConstraintsFirst = false),
          title = "快速笔记",
          subtitle = "随手记",
          icon = Icons.Filled.EditNote,
          baseColor = EntryCardColors.quickNoteBackground,
          iconContainerColor = EntryCardColors.quickNoteIcon,
          decorationColor = EntryCardColors.quickNoteAccent,
          onClick = QuickNoteClickAction(onNavigateToEditor),
      )
      // This spacer only reserves the right half of the row so the card stays at half width.
      Spacer(modifier = Modifier.weight(1f))
    }
  }
}
