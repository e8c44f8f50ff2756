/*
 * Hides a project card's dropdown menu by setting the shared showMenu flag to false.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

internal class ProjectCardCloseMenuAction(
  private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    showMenu.value = false
  }
}
