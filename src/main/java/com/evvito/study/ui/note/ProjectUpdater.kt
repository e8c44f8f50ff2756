/*
 * Writes the updated project entity back by calling updateProject on the view model's repository.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

/**
 * 将更新后的项目写回数据库
 */
internal class ProjectUpdater(
    private val viewModel: NoteViewModel,
    private val updatedProject: ProjectEntity
) {
    suspend fun run() {
        viewModel.repository.updateProject(updatedProject)
    }
}
