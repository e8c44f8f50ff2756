/*
 * Deletes a failed import's project through the repository, after giving it the given id.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

/**
 * 删除导入失败的项目
 */
private suspend fun NoteViewModel.deleteFailedImport(
    project: ProjectEntity,
    projectId: Int
) {
    val projectWithId = project.copy(id = projectId)
    repository.deleteProject(projectWithId)
}
