/*
 * Builds the data section of the profile settings as a composable lambda object. Invoking it emits
 * backup, restore and question-bank import rows in one column, with a SettingDivider between each
 * pair. No row does the work itself. Each click sets its own MutableState flag to true through a
 * matching Show…Action, and the caller that owns the three flags decides which dialog to show and
 * when to clear it.
 */
package com.evvito.study.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Restore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class DataSettingsItems(
    private val showBackupDialog: MutableState<Boolean>,
    private val showRestoreDialog: MutableState<Boolean>,
    private val showImportFormatDialog: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Each action is wrapped in remember, so it is built once and reused on recomposition
            // instead of being allocated on every pass.
            SettingItem(
                icon = Icons.Filled.Backup,
                title = "数据备份",
                subtitle = "备份笔记、代码片段、学习记录",
                iconColor = Color(0xFF4CAF50),
                onClick = remember { ShowBackupDialogAction(showBackupDialog) }
            )
            SettingDivider()
            SettingItem(
                icon = Icons.Filled.Restore,
                title = "数据恢复",
                subtitle = "从备份文件恢复数据",
                iconColor = Color(0xFF2196F3),
                onClick = remember { ShowRestoreDialogAction(showRestoreDialog) }
            )
            SettingDivider()
            SettingItem(
                icon = Icons.Filled.FileDownload,
                title = "导入题库",
                subtitle = "导入JSON格式题库文件",
                iconColor = Color(0xFFFF9800),
                onClick = remember { ShowImportFormatDialogAction(showImportFormatDialog) }
            )
        }
    }
}
