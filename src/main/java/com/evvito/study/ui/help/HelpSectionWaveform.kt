/*
 * Explains the timing-diagram playback controls as bullet-prefixed HelpText lines, followed by an
 * 8 dp gap and a closing hint.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.HelpSectionWaveform() {
    HelpText("时序图展示协议信号的时间变化：")
    HelpText("• 点击「播放」按钮开始动画演示")
    HelpText("• 可调节播放速度（0.5x / 1x / 2x）")
    HelpText("• 支持暂停、步进、重置操作")
    HelpText("• 动画过程中高亮显示当前传输的位")
    HelpText("• 左右滑动可查看完整波形")
    // Sets the final hint apart from the control bullets above it.
    Spacer(Modifier.height(8.dp))
    HelpText("💡 速度按钮可在播放中实时调整")
}
