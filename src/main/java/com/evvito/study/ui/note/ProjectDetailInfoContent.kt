/*
 * Composable title block for the project detail screen. It shows a bold one-line project name, or
 * a fixed title when the project is null. Below the name it shows an optional dimmed description.
 * Both lines are cut with an ellipsis instead of wrapping, so long values never grow the block
 * past two lines.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evvito.study.data.database.entity.ProjectEntity

internal class ProjectDetailInfoContent(
    private val project: ProjectEntity?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title sits above the description, and both are aligned to the start edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null project shows the fixed fallback title, and because it skips the description
            // it renders as a single line.
            Text(
                text = project?.name ?: "项目详情",
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false
            )
            // The placeholder description shown while importing is hidden
            project?.description
                ?.takeIf { it.isNotBlank() && it != "正在导入..." }
                ?.let { desc ->
                    Text(
                        text = desc,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false
                    )
                }
        }
    }
}
