package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ProjectCardEditMenuAction(
  private val onEdit: () -> Unit,
  private val showMenu: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // The menu is closed first, so it stays closed even if onEdit throws.
    showMenu.value = false
    onEdit()
  }
}
