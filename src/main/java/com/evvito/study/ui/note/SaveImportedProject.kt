/*
 * Saves an imported project through the view model's repository and returns the resulting ID as
 * Int.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

/**
 * 保存导入的项目
 * @return 新项目ID
 */
suspend fun saveImportedProject(
    viewModel: NoteViewModel,
    project: ProjectEntity
): Int {
    val id = viewModel.repository.saveProject(project)
    return id.toInt()
}
