/*
 * Deletes the project through the repository, using projectId in place of the entity's own id.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

internal suspend fun deleteImportedProject(
    model: NoteViewModel,
    project: ProjectEntity,
    projectId: Int
) {
    model.repository.deleteProject(project.copy(id = projectId))
}
