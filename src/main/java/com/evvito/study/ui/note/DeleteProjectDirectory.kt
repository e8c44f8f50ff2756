/*
 * Deletes a project's stored directory by handing the project's id to ArchiveUtils and returning
 * its result.
 */
package com.evvito.study.ui.note

import android.content.Context
import com.evvito.study.data.database.entity.ProjectEntity
import com.evvito.study.util.ArchiveUtils

private suspend fun deleteProjectDirectory(context: Context, project: ProjectEntity): Boolean {
    return ArchiveUtils.deleteProjectDir(context, project.id)
}
