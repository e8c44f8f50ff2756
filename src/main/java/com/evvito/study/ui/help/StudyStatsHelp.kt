/*
 * Stores the statistics help as a ColumnScope lambda in two groups of four bullets. The home daily
 * card group covers count against goal, accuracy, streak and the check-in button. The detail page
 * group covers totals, per-category progress, wrong and mastered counts, and the calendar and
 * trends.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object StudyStatsHelp {
    /**
     * Two groups, the home daily card and then the statistics detail page, separated by an 8 dp
     * spacer. Keep each group in line with its screen.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        HelpText("首页今日统计卡片：")
            HelpText("• 今日做题数量和目标进度")
            HelpText("• 今日正确率统计")
            HelpText("• 连续打卡天数显示")
            HelpText("• 点击「打卡」按钮完成每日打卡")
        Spacer(Modifier.height(8.dp))
        HelpText("统计详情页面（点击「学习统计」进入）：")
            HelpText("• 总做题数量和总正确率")
            HelpText("• 各分类的练习进度和正确率")
            HelpText("• 错题数量和已掌握数量")
            HelpText("• 打卡日历和学习趋势")
    }
}
