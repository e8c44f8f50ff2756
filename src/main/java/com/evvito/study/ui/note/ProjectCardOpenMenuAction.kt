/*
 * Opens a project card's dropdown menu by setting the shared showMenu flag to true.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectCardOpenMenuAction(
  private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    showMenu.value = true
  }
}
