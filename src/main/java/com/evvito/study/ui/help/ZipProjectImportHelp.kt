/*
 * Summarizes ZIP project import as a ColumnScope member extension on its object. It shows an
 * intro, then four bullets on supported toolchains, encoding detection, filtering and the two
 * modes, then a pointer to the project-management tab.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ZipProjectImportHelp {
    @Composable
    fun ColumnScope.invoke() {
        // Being a ColumnScope extension, it must run inside a Column; texts stack in call order.
        HelpText("支持从 ZIP 压缩包导入嵌入式工程：")
        
        // 8.dp gaps set off the bullet list.
        Spacer(modifier = Modifier.height(8.dp))
        
        HelpText("• 支持 Keil、STM32CubeIDE、IAR 等工程")
        HelpText("• 自动检测 UTF-8、GBK 等编码")
        HelpText("• 自动过滤二进制文件和编译产物")
        // The two modes named here are the ones ProjectImportModesHelp explains.
        HelpText("• 两种导入模式：解压导入 / 归档保存")
        
        Spacer(modifier = Modifier.height(8.dp))
        
        HelpText("详细说明请查看「项目管理」标签页。")
    }
}
