/*
 * Handles a card menu's delete entry by closing the menu and then calling onDelete.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectCardDeleteMenuAction(
  private val onDelete: () -> Unit,
  private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    // The menu is closed before onDelete runs.
    showMenu.value = false
    onDelete()
  }
}
