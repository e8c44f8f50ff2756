/*
 * Creates a project from a name and description inside the view model's scope, reporting success
 * or the exception message through the view model's success and error state.
 */
package com.evvito.study.ui.note

import androidx.lifecycle.viewModelScope
import com.evvito.study.data.database.entity.ProjectEntity
import kotlinx.coroutines.launch

fun NoteViewModel.saveProject(
    name: String,
    description: String
) {
    viewModelScope.launch {
        try {
            val project = ProjectEntity(
                name = name,
                description = description
            )
            repository.saveProject(project)
            _successMessage.value = "项目创建成功"
        } catch (e: Exception) {
            _error.value = "创建项目失败: ${e.message}"
        }
    }
}
