package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Static feature descriptions for the editor; update these strings whenever the editor's behaviour
 * changes.
 */
internal val EditorFeaturesHelp: @Composable ColumnScope.() -> Unit = {
    HelpText("本编辑器采用 VS Code 风格设计：")
    FeatureItem(
        "实时语法高亮",
        "输入 Markdown 语法时，文字会实时显示对应样式（加粗、斜体、代码等）"
    )
    FeatureItem("行号显示", "左侧显示行号，方便定位代码位置")
    FeatureItem("字符统计", "顶部实时显示字符数和行数")
    FeatureItem("双向滚动", "支持水平和垂直滚动，适合查看长代码行")
    FeatureItem("macOS 风格", "仿 macOS 窗口的红黄绿按钮设计")
}
