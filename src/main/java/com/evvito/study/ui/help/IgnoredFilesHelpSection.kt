package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 忽略文件内容 */
internal val IgnoredFilesHelpSection: @Composable ColumnScope.() -> Unit = {
    LanguageChips(listOf("Keil MDK", "STM32CubeIDE", "IAR", "PlatformIO", "Arduino", "ESP-IDF"))
    Spacer(Modifier.height(8.dp))
    HelpText("自动过滤以下文件：")
    HelpText("• 编译产物：.o, .obj, .axf, .elf, .hex, .bin")
    HelpText("• IDE 缓存：.uvgui, .uvguix, .bak, .crf")
    HelpText("• 隐藏文件：.git/, .svn/, __MACOSX/")
}
