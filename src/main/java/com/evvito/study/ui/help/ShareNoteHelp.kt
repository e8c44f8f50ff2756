/*
 * Describes note sharing: an intro naming the top share button, then two ModeHelpItem options,
 * plain text or an exported .md file that keeps formatting.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 分享笔记帮助内容
 */
@Composable
fun ColumnScope.ShareNoteHelp() {
    HelpText(text = "点击顶部分享按钮，可选择两种分享方式：")

    // Each ModeHelpItem is one share option. The intro line promises exactly two, so keep the
    // count in step.
    ModeHelpItem(
        title = "分享为文本",
        description = "直接将笔记内容分享到其他应用"
    )
    ModeHelpItem(
        title = "分享为文件",
        description = "导出为 .md 文件后分享，保留完整格式"
    )
}
