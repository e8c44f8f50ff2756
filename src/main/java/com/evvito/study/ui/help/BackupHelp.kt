/*
 * Lists which data a backup includes, as BackupItem rows, then states where the backup file goes.
 * invoke is a member extension on ColumnScope, so callers reach it with with(BackupHelp) {
 * invoke() } inside a column.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BackupHelp {
    @Composable
    fun ColumnScope.invoke() {
        HelpText("备份功能会保存以下数据：")
        
        BackupItem("笔记内容", "所有笔记和踩坑记录")
        BackupItem("代码片段", "保存的代码片段")
        BackupItem("学习记录", "每日学习统计数据")
        BackupItem("打卡记录", "连续打卡天数记录")
        
        Spacer(modifier = Modifier.height(8.dp))
        
        // Location and file name are fixed text, not computed; they change only by editing these
        // strings.
        HelpText("备份文件保存在：应用数据目录/backup/")
        HelpText("文件格式：evvito_backup_日期时间.json")
    }
}
