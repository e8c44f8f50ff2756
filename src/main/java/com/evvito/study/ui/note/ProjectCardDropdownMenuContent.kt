package com.evvito.study.ui.note

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * Body of the project card's dropdown: an Edit and a Delete entry, each closing the menu before
 * its callback runs.
 */
internal class ProjectCardDropdownMenuContent(
  private val onEdit: () -> Unit,
  private val onDelete: () -> Unit,
  private val showMenu: MutableState<Boolean>
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int
  ) {
    // Nothing relevant changed and skipping is allowed, so the previous output is kept.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // Trace markers are emitted only while a trace is recording. Start and end must stay paired.
    if (isTraceInProgress()) {
      traceEventStart(
        1_460_159_011,
        changed,
        -1,
        "com.evvito.study.ui.note.ProjectCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProjectListScreen.kt:411)"
      )
    }
    // Edit entry; its click handler is remembered until onEdit changes
    composer.startReplaceableGroup(1_396_778_233)
    val editChanged = composer.changedInstance(onEdit)
    var editAction = composer.rememberedValue()
    // A new handler is built only when onEdit is a different instance or nothing is stored yet.
    // Otherwise the stored one is reused, which keeps the item's onClick stable.
    if (editChanged || editAction == Composer.Empty) {
      editAction = ProjectCardEditMenuAction(onEdit, showMenu)
      composer.updateRememberedValue(editAction)
    }
    composer.endReplaceableGroup()
    DropdownMenuItem(
      text = `ComposableSingletons$ProjectListScreenKt`.`lambda-14`,
      onClick = editAction as () -> Unit,
      leadingIcon = `ComposableSingletons$ProjectListScreenKt`.`lambda-15`,
      `$composer` = composer,
      `$changed` = 3078,
      `$default` = 500
    )
    // Delete entry; its click handler is remembered until onDelete changes
    composer.startReplaceableGroup(1_396_778_671)
    val deleteChanged = composer.changedInstance(onDelete)
    var deleteAction = composer.rememberedValue()
    if (deleteChanged || deleteAction == Composer.Empty) {
      deleteAction = ProjectCardDeleteMenuAction(onDelete, showMenu)
      composer.updateRememberedValue(deleteAction)
    }
    composer.endReplaceableGroup()
    DropdownMenuItem(
      text = `ComposableSingletons$ProjectListScreenKt`.`lambda-16`,
      onClick = deleteAction as () -> Unit,
      leadingIcon = `ComposableSingletons$ProjectListScreenKt`.`lambda-17`,
      `$composer` = composer,
      `$changed` = 3078,
      `$default` = 500
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
