package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ProjectCardOpenMenuAction(
  private val showMenu: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
  /**
   * Sets the flag on every call, so repeated opens leave it true.
   */
  override fun invoke() {
    showMenu.value = true
  }
}
