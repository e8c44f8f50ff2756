/*
 * Explains data restore. It shows an intro, then two StepItem choices, a local backup or an
 * external file, then after a gap a note that restoring adds records rather than overwriting. All
 * of it is static text passed to HelpText and StepItem.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object RestoreHelp {
    @Composable
    fun ColumnScope.invoke() {
        HelpText("恢复数据的两种方式：")
        
        // These numbers label two alternative sources, not consecutive steps.
        StepItem("1", "本地备份", "从应用内的备份文件列表中选择")
        StepItem("2", "外部文件", "点击「从其他位置选择」导入外部备份文件")
        
        // The gap sets the non-overwrite note apart from the choices.
        Spacer(modifier = Modifier.height(8.dp))
        
        HelpText("注意：恢复数据会新增记录，不会覆盖现有数据")
    }
}
