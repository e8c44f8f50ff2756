/*
 * Shows one bus protocol (uart, i2c, spi, onewire or can) as an animated demo waveform, followed
 * by a summary, fixed reference text and a legend for each signal line. ProtocolDetailScreen gets
 * the demo signal lines and timing annotations from generateDemoSignals. It derives the total time
 * and an animation duration from them, and a LaunchedEffect loop moves a shared progress fraction
 * from 0 to 1. That progress feeds SignalWaveformContent and the highlighted-point index. The
 * waveform card's callbacks change the isPlaying, progress and speed state that the loop reads.
 * getSignalDescription and the description composables supply text keyed on the same protocol
 * strings.
 */
package com.evvito.study.ui.protocol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Code
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evvito.study.ui.components.SignalLevel
import com.evvito.study.ui.components.SignalLine
import com.evvito.study.ui.components.SignalPoint
import com.evvito.study.ui.components.TimingAnnotation
import com.evvito.study.ui.components.generateI2cSignals
import com.evvito.study.ui.components.generateSpiSignals
import com.evvito.study.ui.components.generateUartSignal
import kotlinx.coroutines.delay

/**
 * 协议详情页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProtocolDetailScreen(
    protocolType: String,
    onNavigateBack: () -> Unit,
    onNavigateToFrameParser: (String) -> Unit
) {
    // When no entry matches, the header falls back to the first entry of protocols. The waveform,
    // description card and signal legend below still key on the raw protocolType, so an unknown
    // type gets empty signals and no description.
    val protocol = protocols.find { it.type == protocolType } ?: protocols[0]
    
    // 动画状态
    var isPlaying by remember { mutableStateOf(false) }
    // progress is a fraction from 0 to 1 of the total time. The play loop, seek, reset and the
    // highlight calculation all read or write this one state.
    var progress by remember { mutableFloatStateOf(0f) }
    // speed divides the base duration, so 2f plays twice as fast until the 1000 ms floor clamps
    // it.
    var speed by remember { mutableFloatStateOf(1f) }
    
    // 初始化信号数据
    val (signalLines, annotations) = remember(protocolType) {
        // The result is keyed on protocolType, so the demo signals are rebuilt only when the type
        // changes. Recompositions during playback reuse the same lists.
        generateDemoSignals(protocolType)
    }
    
    // 计算总时间
    val totalTime by remember(signalLines) {
        derivedStateOf {
            // Each line's durations are summed, and the longest sum is the total, in the same
            // abstract units that the annotations use. For can, both lines have 7 one-unit points,
            // giving 7. For onewire the sum is 9.5. An empty list gives 0.
            signalLines.maxOfOrNull { line ->
                line.points.sumOf { it.duration.toDouble() }.toFloat()
            } ?: 0f
        }
    }
    
    // 计算动画时长 (基准：每时间单位150ms)
    val animationDuration by remember(totalTime, speed) {
        derivedStateOf {
            // At 150 ms per unit, uart's 11 units give 1650 ms at speed 1. At speed 4 that would
            // be 412 ms, which is raised to the 1000 ms floor. Very long totals are capped at
            // 30000 ms.
            val baseDuration = (totalTime * 150).toInt()
            (baseDuration / speed).toInt().coerceIn(1000, 30000)
        }
    }
    
    // 动画驱动
    LaunchedEffect(isPlaying) {
        // The effect restarts whenever isPlaying flips. Pausing cancels the running loop, and
        // playing again resumes from the current progress because nothing here resets it. A total
        // of 0 means play never advances.
        if (isPlaying && totalTime > 0) {
            val frameIntervalMs = 16L // 约60fps
            while (isPlaying && progress < 1f) {
                // delay is a suspension point, so cancelling the effect when isPlaying changes
                // stops the loop here.
                delay(frameIntervalMs)
                // The per-tick step is taken from the clamped duration that the label shows. For
                // uart (11 units) at speed 1, it is 16 / 1650 ≈ 0.0097, so about 103 ticks reach 1.
                val increment = frameIntervalMs.toFloat() / animationDuration
                // Clamping stops a final large step from pushing progress past 1. The end check
                // below depends on that.
                progress = (progress + increment).coerceAtMost(1f)
            }
            // On a natural finish the loop clears isPlaying itself. That relaunches the effect,
            // which then does nothing because isPlaying is false.
            if (progress >= 1f) {
                isPlaying = false
                progress = 1f
            }
        }
    }
    
    // 计算当前高亮bit索引
    val currentHighlightBit by remember(progress, signalLines) {
        derivedStateOf {
            // No point is highlighted before the start or after the end, so -1 is returned both at
            // 0 and at 1.
            if (signalLines.isEmpty() || progress <= 0f || progress >= 1f) {
                -1
            } else {
                // Only the first signal line decides the index, even when several lines are shown,
                // as with i2c, spi or can.
                val firstLine = signalLines.first()
                val totalT = firstLine.points.sumOf { it.duration.toDouble() }.toFloat()
                // progress is turned back into time units. For onewire, progress 0.3 of 9.5 gives
                // 2.85. The sums run 2, then 3, so index 1 (RESET) is chosen.
                val targetT = progress * totalT
                var accumulatedT = 0f
                var targetIndex = -1
                for (i in firstLine.points.indices) {
                    accumulatedT += firstLine.points[i].duration
                    // Strict less-than assigns a time that falls exactly on a boundary to the next
                    // point. For can at progress 0.5, the target 3.5 first falls below the sum 4,
                    // giving index 3.
                    if (targetT < accumulatedT) {
                        targetIndex = i
                        break
                    }
                }
                targetIndex
            }
        }
    }
    
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(protocol.icon)
                        Spacer(Modifier.width(8.dp))
                        Column {
                            Text(protocol.name, fontWeight = FontWeight.Bold)
                            Text(
                                protocol.description,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f)
                            )
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The Icon strings are content descriptions for accessibility.
                        Icon(Icons.Filled.ArrowBack, "返回")
                    }
                },
                actions = {
                    IconButton(onClick = { onNavigateToFrameParser(protocolType) }) {
                        // The current protocolType is passed unchanged to the frame parser route.
                        Icon(Icons.Filled.Code, "数据解析")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            // 信号图卡片
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // Play/pause restarts from 0 when the run has already finished. Reset stops play
                // and rewinds. onSeek turns a step in time units into a fraction: uart's total of
                // 11 makes +1 unit about +0.091, clamped to the range 0 to 1.
                SignalWaveformContent(
                    signalLines = signalLines,
                    annotations = annotations,
                    protocolType = protocolType,
                    animationDuration = animationDuration,
                    animationSpeed = speed,
                    progress = progress,
                    currentHighlightBit = currentHighlightBit,
                    isPlaying = isPlaying,
                    onPlayPause = {
                        if (progress >= 1f) progress = 0f
                        isPlaying = !isPlaying
                    },
                    onReset = {
                        isPlaying = false
                        progress = 0f
                    },
                    onSeek = { units -> progress = (progress + units / totalTime).coerceIn(0f, 1f) },
                    onSpeedChange = { speed = it }
                )
            }
            
            // 特征摘要卡片
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                )
            ) {
                // The summary card is keyed on the raw protocolType, like the rest of the body.
                ProtocolSummary(protocolType = protocolType)
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // 协议说明卡片
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                )
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // There is no else branch, so an unmatched type leaves this card with an empty
                    // column.
                    when (protocolType) {
                        "uart" -> UartDescription()
                        "i2c" -> I2cDescription()
                        "spi" -> SpiDescription()
                        "onewire" -> OneWireDescription()
                        "can" -> CanDescription()
                    }
                }
            }
            
            // 信号线说明
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                )
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // One legend row is drawn per demo signal line. The name is drawn in the
                    // line's own color so it matches the waveform.
                    signalLines.forEach { line ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = line.name,
                                color = line.color,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // Names without a mapping get an empty string, so the row shows only
                            // the colored name.
                            Text(
                                text = getSignalDescription(protocolType, line.name),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * 生成演示信号
 */
internal fun generateDemoSignals(protocolType: String): Pair<List<SignalLine>, List<TimingAnnotation>> {
    // Each branch pairs signal lines with annotations whose start and end values use the same time
    // units as the point durations. An unknown type returns two empty lists, which every caller
    // above treats as "nothing to show".
    return when (protocolType) {
        "uart" -> {
            // The annotations assume a layout of one idle unit, one start unit, eight one-unit
            // data bits from 2 to 10 and a stop bit from 10 to 11. Changing the byte or the frame
            // shape means updating these ranges by hand.
            val data = generateUartSignal(
                data = listOf(0x55),
                signalName = "TX",
                color = Color(0xFF2196F3)
            )
            val annotations = listOf(
                TimingAnnotation(0f, 1f, "IDLE", Color.Gray),
                TimingAnnotation(1f, 2f, "START", Color(0xFF4CAF50)),
                TimingAnnotation(2f, 10f, "DATA: 0x55", Color(0xFF2196F3)),
                TimingAnnotation(10f, 11f, "STOP", Color(0xFFFF9800))
            )
            Pair(listOf(data), annotations)
        }
        "i2c" -> {
            // The annotation spans are fixed numbers. They mark the address byte at 2–10, its
            // acknowledge at 10–11 and the data byte at 12–20, so they must be kept in step with
            // what generateI2cSignals produces.
            val i2cSignals = generateI2cSignals(
                address = 0x50,
                data = listOf(0xAB)
            )
            val annotations = listOf(
                TimingAnnotation(1f, 1.5f, "START", Color(0xFF4CAF50)),
                TimingAnnotation(2f, 10f, "ADDR: 0x50", Color(0xFFFF9800)),
                TimingAnnotation(10f, 11f, "ACK", Color(0xFF9C27B0)),
                TimingAnnotation(12f, 20f, "DATA: 0xAB", Color(0xFF2196F3))
            )
            Pair(i2cSignals, annotations)
        }
        "spi" -> {
            // Only the CS fall and the eight command bits are annotated. The ranges must match the
            // point durations that generateSpiSignals returns.
            val spiSignals = generateSpiSignals(
                txData = listOf(0x9F)
            )
            val annotations = listOf(
                TimingAnnotation(0.5f, 1.5f, "CS↓", Color(0xFF9C27B0)),
                TimingAnnotation(2f, 10f, "CMD: 0x9F", Color(0xFF2196F3))
            )
            Pair(spiSignals, annotations)
        }
        "onewire" -> {
            // The annotations below follow from these durations. RESET covers the low unit at 2–3.
            // PRESENCE starts after 2+1+1 = 4 and lasts 0.5. DATA spans the two write slots at 5–7
            // (0.8+0.2 for the first slot, then 0.2+0.8 for the second).
            val signal = SignalLine(
                name = "DQ",
                color = Color(0xFF9C27B0),
                points = listOf(
                    SignalPoint(SignalLevel.HIGH, 2f, "IDLE"),
                    SignalPoint(SignalLevel.LOW, 1f, "RESET"),
                    SignalPoint(SignalLevel.HIGH, 1f),
                    SignalPoint(SignalLevel.LOW, 0.5f, "PRESENCE"),
                    SignalPoint(SignalLevel.HIGH, 1f),
                    SignalPoint(SignalLevel.LOW, 0.8f, "0"),
                    SignalPoint(SignalLevel.HIGH, 0.2f),
                    SignalPoint(SignalLevel.LOW, 0.2f, "1"),
                    SignalPoint(SignalLevel.HIGH, 0.8f),
                    SignalPoint(SignalLevel.HIGH, 2f, "IDLE")
                )
            )
            val annotations = listOf(
                TimingAnnotation(2f, 3f, "RESET", Color(0xFFF44336)),
                TimingAnnotation(4f, 4.5f, "PRESENCE", Color(0xFF4CAF50)),
                TimingAnnotation(5f, 7f, "DATA", Color(0xFF2196F3))
            )
            Pair(listOf(signal), annotations)
        }
        "can" -> {
            // Every point lasts 1 unit. SOF occupies 1–2, and the four bit slots fill 2–6, which
            // is what the ID+DATA annotation covers.
            val canH = SignalLine(
                name = "CAN_H",
                color = Color(0xFFF44336),
                points = listOf(
                    SignalPoint(SignalLevel.LOW, 1f, "IDLE"),
                    SignalPoint(SignalLevel.HIGH, 1f, "SOF"),
                    SignalPoint(SignalLevel.HIGH, 1f, "0"),
                    SignalPoint(SignalLevel.LOW, 1f, "1"),
                    SignalPoint(SignalLevel.LOW, 1f, "1"),
                    SignalPoint(SignalLevel.HIGH, 1f, "0"),
                    SignalPoint(SignalLevel.LOW, 1f, "IDLE")
                )
            )
            // Slot for slot, CAN_L carries the opposite level of CAN_H with the same labels and
            // durations. Both lines therefore sum to 7, and the highlight (which reads CAN_H, the
            // first line) lines up with both.
            val canL = SignalLine(
                name = "CAN_L",
                color = Color(0xFF2196F3),
                points = listOf(
                    SignalPoint(SignalLevel.HIGH, 1f, "IDLE"),
                    SignalPoint(SignalLevel.LOW, 1f, "SOF"),
                    SignalPoint(SignalLevel.LOW, 1f, "0"),
                    SignalPoint(SignalLevel.HIGH, 1f, "1"),
                    SignalPoint(SignalLevel.HIGH, 1f, "1"),
                    SignalPoint(SignalLevel.LOW, 1f, "0"),
                    SignalPoint(SignalLevel.HIGH, 1f, "IDLE")
                )
            )
            val annotations = listOf(
                TimingAnnotation(1f, 2f, "SOF", Color(0xFF4CAF50)),
                TimingAnnotation(2f, 6f, "ID+DATA", Color(0xFFFF9800))
            )
            // CAN_H comes first, so it is the line the highlight index is measured against.
            Pair(listOf(canH, canL), annotations)
        }
        else -> Pair(emptyList(), emptyList())
    }
}

/**
 * 获取信号描述
 */
private fun getSignalDescription(protocolType: String, signalName: String): String {
    // The lookup is nested, first on protocol and then on signal name. Any unmatched pair falls
    // through to an empty string instead of failing. The "RX" entry has no matching line in the
    // uart demo.
    return when (protocolType) {
        "uart" -> when (signalName) {
            "TX" -> "发送数据线"
            "RX" -> "接收数据线"
            else -> ""
        }
        "i2c" -> when (signalName) {
            "SCL" -> "时钟线 (主机控制)"
            "SDA" -> "数据线 (双向)"
            else -> ""
        }
        "spi" -> when (signalName) {
            "CS" -> "片选信号 (低有效)"
            "SCK" -> "时钟信号 (主机输出)"
            "MOSI" -> "主出从入 (Master Out)"
            "MISO" -> "主入从出 (Master In)"
            else -> ""
        }
        "onewire" -> when (signalName) {
            "DQ" -> "数据线 (双向，需上拉)"
            else -> ""
        }
        "can" -> when (signalName) {
            "CAN_H" -> "高电平差分线"
            "CAN_L" -> "低电平差分线"
            else -> ""
        }
        else -> ""
    }
}

/**
 * UART协议描述
 */
@Composable
private fun UartDescription() {
    // Each protocol's reference text is a fixed list of title/content pairs shown in this order
    // through DescriptionItem.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DescriptionItem("波特率", "常用 9600/115200 bps")
        DescriptionItem("帧格式", "1起始位 + 8数据位 + 1停止位")
        DescriptionItem("空闲状态", "高电平")
        DescriptionItem("起始位", "下降沿，低电平持续1位时间")
        DescriptionItem("数据位", "LSB先发送，低位在前")
        DescriptionItem("停止位", "高电平，至少1位时间")
    }
}

/**
 * I2C协议描述
 */
@Composable
private fun I2cDescription() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DescriptionItem("START", "SCL高电平时，SDA产生下降沿")
        DescriptionItem("STOP", "SCL高电平时，SDA产生上升沿")
        DescriptionItem("地址帧", "7位地址 + 1位读写位(0=写,1=读)")
        DescriptionItem("ACK", "接收方在第9个时钟拉低SDA")
        DescriptionItem("NACK", "SDA保持高电平")
        DescriptionItem("速率", "标准100kHz / 快速400kHz / 高速3.4MHz")
    }
}

/**
 * SPI协议描述
 */
@Composable
private fun SpiDescription() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DescriptionItem("CPOL", "时钟空闲极性 (0=低, 1=高)")
        DescriptionItem("CPHA", "数据采样边沿 (0=第一边沿, 1=第二边沿)")
        DescriptionItem("Mode 0", "CPOL=0, CPHA=0 (最常用)")
        DescriptionItem("Mode 3", "CPOL=1, CPHA=1 (也常用)")
        DescriptionItem("CS", "片选信号，低电平有效")
        DescriptionItem("全双工", "MOSI和MISO同时双向传输")
    }
}

/**
 * 1-Wire协议描述
 */
@Composable
private fun OneWireDescription() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DescriptionItem("复位脉冲", "主机拉低480μs以上")
        DescriptionItem("存在脉冲", "从机响应拉低60-240μs")
        DescriptionItem("写0", "主机拉低60-120μs")
        DescriptionItem("写1", "主机拉低1-15μs后释放")
        DescriptionItem("读取", "主机拉低1-15μs后释放，采样")
        DescriptionItem("常见器件", "DS18B20温度传感器, DHT11")
    }
}

/**
 * CAN协议描述
 */
@Composable
private fun CanDescription() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DescriptionItem("差分信号", "CAN_H - CAN_L 表示逻辑电平")
        DescriptionItem("显性电平", "逻辑0，CAN_H>CAN_L")
        DescriptionItem("隐性电平", "逻辑1，CAN_H≈CAN_L")
        DescriptionItem("标准帧", "11位标识符")
        DescriptionItem("扩展帧", "29位标识符")
        DescriptionItem("波特率", "常用125k/250k/500k/1Mbps")
    }
}

/**
 * Renders one title with an appended colon, followed by its content dimmed to 70% alpha. The Row
 * is top-aligned, so when the content wraps to several lines the title stays at the top.
 */
@Composable
private fun DescriptionItem(
    title: String,
    content: String
) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$title: ",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = content,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
        )
    }
}
