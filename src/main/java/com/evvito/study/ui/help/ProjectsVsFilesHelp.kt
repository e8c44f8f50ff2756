/*
 * Contrasts the projects and files modules. It shows an intro, then two FAQItem entries whose
 * answers use \n to split purpose from ZIP behavior, then two closing tips, with 8 dp gaps around
 * the entries.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This is the only page contrasting the two import paths. Its ZIP rules must stay consistent with
 * FileImportMethodsHelp's note.
 */
@Composable
fun ColumnScope.ProjectsVsFilesHelp() {
    HelpText("「我的项目」和「我的文件」的区别：")

    Spacer(modifier = Modifier.height(8.dp))

    // Projects keep every file from a ZIP, office files included, while the files module extracts
    // only office files.
    FAQItem(
        question = "我的项目",
        answer = "用于管理代码工程（Keil、STM32CubeIDE 等）\n导入 ZIP 时保留所有文件（含办公文件）"
    )

    FAQItem(
        question = "我的文件",
        answer = "用于管理办公文档（PDF、Word 等）\n导入 ZIP 时仅提取办公文件"
    )

    Spacer(modifier = Modifier.height(8.dp))

    HelpText("💡 如果 ZIP 是代码工程，请用「我的项目」导入")
    HelpText("💡 如果 ZIP 是纯办公文件包，请用「我的文件」导入")
}
