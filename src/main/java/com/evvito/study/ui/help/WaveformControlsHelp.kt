/*
 * Explains the waveform animation controls: an intro line, then five ToolbarHelpItem rows for
 * play/pause, reset, step, fast forward and rewind.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.runtime.Composable

/**
 * Each row pairs a filled Material icon with a label and a one-line description, shown in call
 * order.
 */
@Composable
fun ColumnScope.WaveformControlsHelp() {
    HelpText("波形图支持以下操作：")
    // One row covers both play and pause because they share a single icon.
    ToolbarHelpItem(Icons.Filled.PlayArrow, "播放/暂停", "开始或暂停动画")
    // Reset restarts the animation from the beginning rather than pausing it.
    ToolbarHelpItem(Icons.Filled.Replay, "重置", "重新开始动画")
    // Step and fast forward both move ahead; the descriptions tell them apart only as a small step
    // versus a large one.
    ToolbarHelpItem(Icons.Filled.SkipNext, "步进", "前进一小步")
    ToolbarHelpItem(Icons.Filled.FastForward, "快进", "前进一大步")
    ToolbarHelpItem(Icons.Filled.FastRewind, "后退", "后退一大步")
}
