/*
 * Emits six bulleted editor tips as HelpText calls; as a ColumnScope extension, it can only be
 * called inside a Column.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.EditorTipsHelp() {
        HelpText("• 先选中文字再点击格式按钮，可快速应用格式")
        HelpText("• 使用分屏模式可以边写边预览效果")
        HelpText("• 撤销功能支持最多50步历史记录")
        HelpText("• 标题输入框可以为空，保存时会自动命名")
        HelpText("• 代码块选择语言后会自动插入正确的语法标记")
        HelpText("• 长文本支持双向滚动，不会被截断")
}
