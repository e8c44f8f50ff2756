/*
 * Writes changes to an already imported project through the view model's repository.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

/**
 * 更新已导入的项目
 */
suspend fun updateImportedProject(
    viewModel: NoteViewModel,
    updatedProject: ProjectEntity
) {
    viewModel.repository.updateProject(updatedProject)
}
