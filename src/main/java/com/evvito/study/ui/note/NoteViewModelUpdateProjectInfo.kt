/*
 * Passes the edited project straight to the repository update, with no other change.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

/**
 * 更新项目信息
 */
private suspend fun NoteViewModel.updateProjectInfo(
    updatedProject: ProjectEntity
) {
    repository.updateProject(updatedProject)
}
