/*
 * Describes the three ways to import office files. Each is a ModeHelpItem heading followed by
 * HelpText notes. The two leading spaces in each note are the only indent, because HelpText adds
 * vertical padding alone.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 导入方式说明
@Composable
fun ColumnScope.FileImportMethodsHelp() {
    ModeHelpItem("选择文件", "从手机存储选择单个办公文件导入")
    HelpText("  适合：导入单个文档")

    // The 8dp spacers separate the three import methods visually.
    Spacer(Modifier.height(8.dp))

    ModeHelpItem("导入压缩包", "从 ZIP 中批量提取办公文件")
    HelpText("  适合：一次导入多个文档")
    // This ZIP rule is also stated in ProjectsVsFilesHelp. Change both together so the help pages agree.
    HelpText("  注意：仅提取办公文件，不含代码文件")

    Spacer(modifier = Modifier.height(8.dp))

    ModeHelpItem("从微信导入", "打开微信，在聊天中选择文件分享")
    HelpText("  步骤：打开微信 → 找到文件 → 用其他应用打开 → 选择本应用")
}
