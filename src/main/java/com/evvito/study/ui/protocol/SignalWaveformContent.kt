package com.evvito.study.ui.protocol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evvito.study.ui.components.ScrollableTimingDiagram
import com.evvito.study.ui.components.SignalLine
import com.evvito.study.ui.components.TimingAnnotation
import kotlin.math.roundToInt

/**
 * 协议详情的时序图与播放控制。onSeek 的参数以时间单位计：步进 1，快进/后退 ±4。
 */
@Composable
fun SignalWaveformContent(
    signalLines: List<SignalLine>,
    annotations: List<TimingAnnotation>,
    protocolType: String,
    animationDuration: Int,
    animationSpeed: Float,
    progress: Float,
    currentHighlightBit: Int,
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    onReset: () -> Unit,
    onSeek: (Float) -> Unit,
    onSpeedChange: (Float) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("时序图", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.height(8.dp))
        ScrollableTimingDiagram(
            signals = signalLines,
            annotations = annotations,
            progress = progress,
            highlightBitIndex = currentHighlightBit,
            modifier = Modifier
                .fillMaxWidth()
                .height(getTimingDiagramHeight(protocolType))
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { onSeek(-4f) }) { Icon(Icons.Filled.FastRewind, "后退") }
            IconButton(onClick = onReset) { Icon(Icons.Filled.Replay, "重置") }
            IconButton(onClick = onPlayPause) {
                if (isPlaying) Icon(Icons.Filled.Pause, "暂停") else Icon(Icons.Filled.PlayArrow, "播放")
            }
            IconButton(onClick = { onSeek(1f) }) { Icon(Icons.Filled.SkipNext, "步进") }
            IconButton(onClick = { onSeek(4f) }) { Icon(Icons.Filled.FastForward, "快进") }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("速度", style = MaterialTheme.typography.bodySmall)
            listOf(0.5f, 1f, 2f).forEach { value ->
                FilterChip(
                    selected = animationSpeed == value,
                    onClick = { onSpeedChange(value) },
                    label = { Text("${value}x".replace(".0x", "x")) }
                )
            }
        }
        Text(
            "进度: ${(progress * 100).roundToInt()}%, 动画时长: ${animationDuration}ms",
            style = MaterialTheme.typography.bodySmall
        )
    }
}
