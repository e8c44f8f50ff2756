/*
 * Renders the project list as the content of an animated visibility block. Each project becomes a
 * card with its note count. Card actions either navigate by project id or put that project into
 * one of two dialog states passed in from outside.
 */
package com.evvito.study.ui.note

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvito.study.data.database.entity.ProjectEntity

internal class ProjectListAnimatedContent(
    private val projects: State<List<ProjectEntity>>,
    private val projectNoteCounts: Map<Int, Int>,
    private val onNavigateToProject: (Int) -> Unit,
    private val showEditDialog: MutableState<ProjectEntity?>,
    private val showDeleteDialog: MutableState<ProjectEntity?>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(
                items = projects.value,
                key = { it.id }
            ) { project ->
                val noteCount = projectNoteCounts[project.id] ?: 0
                ProjectCard(
                    project = project,
                    noteCount = noteCount,
                    onClick = { onNavigateToProject(project.id) },
                    onEdit = { showEditDialog.value = project },
                    onDelete = { showDeleteDialog.value = project }
                )
            }
        }
    }
}
