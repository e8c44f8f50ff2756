/*
 * Suspends while the view model's repository saves the project, then returns saveProject's result
 * converted to Int; it must be called from a coroutine.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.ProjectEntity

/** 保存项目到数据库 */
class SaveProjectAction(private val viewModel: NoteViewModel, private val project: ProjectEntity) {
    suspend operator fun invoke(): Int {
        return viewModel.repository.saveProject(project).toInt()
    }
}
