/*
 * Stores the pitfall-mark help as a ColumnScope lambda: an intro naming the toolbar tag, then four
 * bullets on the red icon, the red list label, the purpose and un-marking.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object PitfallMarkHelp {
    /**
     * Needs a ColumnScope receiver, so it only runs inside a Column; lines stack in call order.
     */
    val content: @Composable ColumnScope.() -> Unit = {
            HelpText("点击工具栏右侧的「踩坑」标签，可将笔记标记为踩坑记录：")
            HelpText("• 标记后会显示红色虫子图标")
            HelpText("• 踩坑记录在笔记列表中以红色标签显示")
            HelpText("• 方便快速定位问题和解决方案")
            HelpText("• 可随时点击取消踩坑标记")
        }
}
