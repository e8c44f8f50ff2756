/*
 * Stores the project-management overview as a ColumnScope lambda. It shows one intro line and five
 * bullets covering ZIP import, tree browsing, highlighted source viewing, saving files as notes
 * and ZIP export.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ProjectManagementHelp {
    /**
     * The ColumnScope receiver stacks these bullet lines vertically in the order they are called.
     */
    val content: @Composable ColumnScope.() -> Unit = {
            // 项目管理
            HelpText("项目管理模块让您可以：")
            HelpText("• 从 ZIP 压缩包导入完整工程")
            HelpText("• 以树状结构浏览项目文件")
            HelpText("• 查看源代码并支持语法高亮")
            HelpText("• 将文件转为笔记保存")
            HelpText("• 导出项目为 ZIP 文件分享")
        }
}
