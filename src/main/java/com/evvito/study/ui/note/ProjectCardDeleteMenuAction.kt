package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ProjectCardDeleteMenuAction(
  private val onDelete: () -> Unit,
  private val showMenu: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // The menu is closed first, so it stays closed even if onDelete throws.
    showMenu.value = false
    onDelete()
  }
}
