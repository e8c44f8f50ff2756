/*
 * Cancels the project delete dialog by setting showDeleteDialog to null, so nothing is deleted.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.ProjectEntity

internal class ProjectListScreenDeleteDismissAction(
    private val showDeleteDialog: MutableState<ProjectEntity?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = null
    }
}
