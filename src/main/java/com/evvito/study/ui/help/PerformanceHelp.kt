/*
 * Renders two groups of help lines, optimisations and then usage advice, separated by an 8 dp
 * Spacer inside the caller's Column.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.PerformanceHelp() {
        HelpText("应用已针对以下方面进行优化：")
        HelpText("• 数据库查询缓存，减少重复查询")
        HelpText("• 列表滚动优化，使用高效的列表复用")
        HelpText("• 状态计算缓存，避免不必要的重组")
        HelpText("• 大文件分页加载，减少内存占用")
        
        // Without this gap, the advice heading would sit flush against the last optimisation
        // bullet.
        Spacer(modifier = Modifier.height(8.dp))
        
        HelpText("使用建议：")
        HelpText("• 单个题库建议不超过500题")
        HelpText("• 大型项目建议使用归档模式导入")
        HelpText("• 定期清理不需要的数据")
}
