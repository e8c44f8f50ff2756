/*
 * Confirms deleting one project: asks the view model to delete it with the given context, then
 * sets showDeleteDialog to null to close the dialog.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.ProjectEntity

internal class ProjectListScreenDeleteConfirmAction(
    private val viewModel: NoteViewModel,
    private val project: ProjectEntity,
    private val context: Context,
    private val showDeleteDialog: MutableState<ProjectEntity?>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteProject(project, context)
        // Null is the value that closes the dialog; a non-null ProjectEntity names the project it
        // asks about.
        showDeleteDialog.value = null
    }
}
