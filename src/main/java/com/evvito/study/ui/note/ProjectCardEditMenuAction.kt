/*
 * Handles a card menu's edit entry by closing the menu and then calling onEdit.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectCardEditMenuAction(
  private val onEdit: () -> Unit,
  private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    // The menu is closed before onEdit runs.
    showMenu.value = false
    onEdit()
  }
}
