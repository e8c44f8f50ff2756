/*
 * Shows four project FAQ entries, each a FAQItem with a question and an answer.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 常见问题帮助内容
 */
@Composable
fun ColumnScope.ProjectFaqHelp() {
    // The first and last answers both rely on binary files being filtered on import. Keep them
    // consistent if that filtering changes.
    FAQItem(
        question = "导入后文件少了？",
        answer = "二进制文件和编译产物会被自动过滤，这是正常的"
    )

    // This answer puts garbled Chinese file names down to the ZIP's packing encoding and suggests
    // repacking.
    FAQItem(
        question = "中文文件名乱码？",
        answer = "可能是 ZIP 打包时编码问题，尝试重新打包"
    )

    FAQItem(
        question = "导入很慢怎么办？",
        answer = "大项目建议使用归档模式，按需查看文件"
    )

    FAQItem(
        question = "如何查看 .hex 文件？",
        answer = "二进制文件已被过滤，请在电脑上查看"
    )
}
