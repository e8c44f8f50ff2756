/*
 * Shows five rows, each pairing a Material icon with one file-list action and its description. The
 * rows appear in call order.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.runtime.Composable

/**
 * This is only descriptive help text. Update the filter list and sort keys here by hand whenever
 * the real file-list options change.
 */
@Composable
fun ColumnScope.FileListActionsHelp() {
    // These rows are illustrations only. ToolbarHelpItem takes no click handler, so tapping a row
    // does nothing.
    ToolbarHelpItem(Icons.Filled.Search, "搜索", "按文件名搜索文档")
    ToolbarHelpItem(Icons.Filled.FilterList, "筛选", "按文件类型筛选（全部/PDF/Word/Excel/PPT/其他）")
    ToolbarHelpItem(Icons.Filled.Sort, "排序", "按时间、名称、大小排序")
    // OpenFileHelp expands on this opening behaviour.
    ToolbarHelpItem(Icons.Filled.OpenInNew, "打开", "点击文件卡片，调用系统应用打开")
    ToolbarHelpItem(Icons.Filled.Delete, "删除", "点击删除按钮移除文件")
}
