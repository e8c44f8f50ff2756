/*
 * Lets a user type hex bytes for one protocol (one-wire, CAN, I2C, SPI or UART), decodes them into
 * labelled fields and draws an animated timing diagram of the same bytes. parseHexInput turns the
 * text into byte values. Those bytes feed both parseFrame, which produces the field breakdown
 * shown in the result cards, and generateSignalsForProtocol, which produces waveform lines and
 * annotated spans on a shared time axis. The screen keeps the input, the parse result, the signals
 * and a 0..1 playback progress in remembered state; editing the input clears the result and the
 * signals, and a diagram is built only after a valid parse. A coroutine keyed on the play flag
 * advances progress in 16 ms steps, and derived state maps that progress to the waveform point to
 * highlight.
 */
package com.evvito.study.ui.protocol

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evvito.study.ui.components.SignalLevel
import com.evvito.study.ui.components.SignalLine
import com.evvito.study.ui.components.SignalPoint
import com.evvito.study.ui.components.TimingAnnotation
import com.evvito.study.ui.components.TimingDiagram
import com.evvito.study.ui.components.generateI2cSignals
import com.evvito.study.ui.components.generateSpiSignals
import com.evvito.study.ui.components.generateUartSignal
import com.evvito.study.ui.theme.correctGreen
import com.evvito.study.ui.theme.wrongRed
import kotlinx.coroutines.delay

// ==================== 输入解析页面 ====================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FrameParserScreen(
    protocolType: String,
    onNavigateBack: () -> Unit
) {
    // Raw text from the field; it is reparsed on each parse press, so the bytes behind the result
    // cards and the diagram always come from the same string.
    var inputHex by remember { mutableStateOf("") }
    // Null until the parse button is pressed, and again after any edit or quick-example tap, which
    // hides the result cards.
    var parseResult by remember { mutableStateOf<ParseResult?>(null) }
    // Empty whenever there is no valid parse; the diagram card is shown only when this list is
    // non-empty.
    var signals by remember { mutableStateOf<List<SignalLine>>(emptyList()) }
    // Replaced together with signals on each parse press; edits clear only the signals, which is
    // enough to hide the diagram card.
    var annotations by remember { mutableStateOf<List<TimingAnnotation>>(emptyList()) }
    // Changing this value restarts the LaunchedEffect below, so it is both the play/pause flag and
    // the key that starts or cancels the ticking coroutine.
    var isPlaying by remember { mutableStateOf(false) }
    // Playback position from 0 to 1. It is kept when paused, so playing again resumes from there,
    // and it is reset to 0 by a parse press or by pressing play after it reached 1.
    var progress by remember { mutableFloatStateOf(0f) }
    // 动画速度控制
    var animationSpeed by remember { mutableFloatStateOf(1f) }

    // 计算信号的总时间单位数
    val totalTimeUnits by remember(signals) {
        // Recomputed when a new signals list is assigned, because remember is keyed on it. The
        // longest line sets the time axis: the one-wire line for input CC sums to
        // 2+2+0.5+1+0.5+8+2 = 16 units.
        derivedStateOf {
            if (signals.isNotEmpty()) {
                // 计算每个信号线的总时长，取最长的那条
                signals.maxOf { signal -> signal.points.sumOf { it.duration.toDouble() }.toFloat() }
            } else {
                // Zero units keeps the play loop from running at all, and it makes
                // animationDuration clamp up to 1000 ms.
                0f
            }
        }
    }

    // 根据时间单位数和速度计算动画时长
    // 基础速度：每时间单位 150ms，速度越快时间越短
    val baseDurationPerUnit = 150  // 基础：每时间单位150ms
    // The clamped duration feeds the label under the diagram and the play loop. Worked example: 40
    // units × 150 = 6000 ms, divided by a speed of 2 gives 3000 ms. Any result is forced into
    // 1000..30000 ms.
    val animationDuration by remember(totalTimeUnits, animationSpeed) {
        derivedStateOf {
            // Truncated to whole milliseconds before the speed division; speeds below 1 lengthen
            // playback, e.g. 0.5x turns 6000 into 12000 ms.
            val calculated = (totalTimeUnits * baseDurationPerUnit).toInt()
            val adjusted = (calculated / animationSpeed).toInt()
            // 限制在合理范围内：1秒到30秒
            adjusted.coerceIn(1000, 30000)
        }
    }

    // 动画播放控制
    LaunchedEffect(isPlaying) {
        // The condition reads the current state, so a play press with no signals does nothing.
        // Setting isPlaying to false changes the effect key, which cancels this coroutine at its
        // delay while progress keeps its value.
        if (isPlaying && totalTimeUnits > 0f) {
            val intervalMs = 16L // 约60fps
            // isPlaying and animationDuration are read on every pass, so a speed change during
            // playback alters the step size of the ticks that follow.
            while (isPlaying && progress < 1f) {
                delay(intervalMs)
                // Each 16 ms tick adds 16 / animationDuration to progress. For example, 40 units
                // at 1x give 6000 ms, so each tick adds about 0.00267 and playback ends after
                // roughly 375 ticks, as long as the label says.
                val increment = intervalMs.toFloat() / animationDuration
                progress = (progress + increment).coerceAtMost(1f)
            }
            // Reaching the end clears isPlaying, which relaunches the effect with a false key so
            // nothing more runs. Progress is pinned to exactly 1 so that the play button's restart
            // check sees a finished run.
            if (progress >= 1f) {
                isPlaying = false
                progress = 1f  // 确保最终状态是完成
            }
        }
    }

    // 当前高亮的信号点索引
    val highlightPointIndex by remember(progress, signals) {
        derivedStateOf {
            // Returns -1, meaning no highlight, before playback starts and once it finishes, so
            // the rest states 0 and 1 show no marker.
            if (signals.isNotEmpty() && progress > 0 && progress < 1f) {
                // 计算第一条信号线的总时长
                val firstSignal = signals.first()
                // Only the first line drives the highlight index, and progress is scaled against
                // this line's own length rather than totalTimeUnits.
                val totalSignalDuration = firstSignal.points.sumOf { it.duration.toDouble() }.toFloat()

                // progress(0→1)对应时间(0→totalDuration)
                val currentTime = progress * totalSignalDuration
                // indexOfFirst is used with a side effect: each visited point adds its duration,
                // and the first point whose running end passes currentTime is returned. Example
                // with the 16-unit one-wire line for CC at progress 0.25: currentTime is 4, the
                // running ends 2 and 4 do not pass it, then 4.5 does, so index 2 is highlighted.
                var accDuration = 0f
                firstSignal.points.indexOfFirst { point ->
                    accDuration += point.duration
                    currentTime < accDuration
                }
            } else {
                -1
            }
        }
    }

    // An unknown protocolType falls back to the first entry, so the title and colours still
    // render; parsing such a type still fails in parseFrame.
    val protocol = protocols.find { it.type == protocolType } ?: protocols[0]

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(protocol.name, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            // ===== 输入格式说明卡片 =====
            InputFormatCard(protocolType, protocol.color)

            // ===== 输入区域 =====
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("输入十六进制数据", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    Spacer(Modifier.height(8.dp))
                    // Every edit drops the parse result and the signals, so a diagram or field
                    // list never sits beside text it was not built from.
                    OutlinedTextField(
                        value = inputHex,
                        onValueChange = {
                            inputHex = it
                            parseResult = null
                            signals = emptyList()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(getPlaceholderText(protocolType)) },
                        singleLine = true
                    )
                    Spacer(Modifier.height(12.dp))
                    Text("快速示例", style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Tapping a chip only fills the field and clears old output; the user
                        // still has to press 解析 to parse it. An unknown protocol type yields no
                        // chips.
                        getQuickExamples(protocolType).forEach { example ->
                            QuickExampleChip(example.label, protocol.color) {
                                inputHex = example.hex
                                parseResult = null
                                signals = emptyList()
                            }
                        }
                    }
                }
            }

            // The parse button below runs parseFrame on the current text and builds the waveform
            // only for a valid result. It always rewinds progress to 0 and stops playback. It is
            // disabled while the input is blank, but text that holds no hex pairs still reaches
            // parseFrame and comes back invalid.
            Spacer(modifier = Modifier.height(16.dp))

            // ===== 解析按钮 =====
            Button(
                onClick = {
                    parseResult = parseFrame(protocolType, inputHex)
                    if (parseResult?.isValid == true) {
                        // parseHexInput runs a second time on the same text and gives the same
                        // bytes parseFrame saw. For a valid result the list is non-empty, which
                        // the I2C branch relies on when it takes the first byte.
                        val (newSignals, newAnnotations) =
                            generateSignalsForProtocol(protocolType, parseHexInput(inputHex))
                        signals = newSignals
                        annotations = newAnnotations
                    } else {
                        // An invalid parse clears both lists, which hides the diagram card while
                        // the red result card shows the failure.
                        signals = emptyList()
                        annotations = emptyList()
                    }
                    progress = 0f
                    isPlaying = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(52.dp),
                enabled = inputHex.isNotBlank(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = protocol.color
                )
            ) {
                Text("解析", fontWeight = FontWeight.Bold)
            }

            // ===== 时序图 =====
            if (signals.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("时序图", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                            // Pressing play after a finished run rewinds to 0 first; otherwise the
                            // button toggles between pause and resume from the current progress.
                            Button(
                                onClick = {
                                    if (progress >= 1f) progress = 0f
                                    isPlaying = !isPlaying
                                },
                                colors = ButtonDefaults.buttonColors(containerColor = protocol.color)
                            ) {
                                Text(if (isPlaying) "暂停" else "播放")
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                        // Receives progress and highlightPointIndex on every recomposition, so
                        // each 16 ms tick redraws the diagram.
                        TimingDiagram(
                            signals = signals,
                            annotations = annotations,
                            progress = progress,
                            highlightIndex = highlightPointIndex,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(getTimingDiagramHeight(protocolType))
                        )
                        Spacer(Modifier.height(8.dp))
                        // Shows the clamped value, so a very short frame reads as 1000 ms here.
                        Text(
                            "动画时长: ${animationDuration}ms, 速度: ${animationSpeed}x",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            // ===== 解析结果 =====
            parseResult?.let { result ->
                Spacer(modifier = Modifier.height(16.dp))
                // Tinted green or red according to isValid; once a parse has been run, this card
                // appears for both outcomes.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = if (result.isValid)
                            correctGreen.copy(alpha = 0.1f)
                        else
                            wrongRed.copy(alpha = 0.1f)
                    )
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            if (result.isValid) "解析成功" else "解析失败",
                            color = if (result.isValid) correctGreen else wrongRed,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        // The message line appears only when the result carries one, as the
                        // failure paths in parseFrame and parseCanFrame do.
                        result.errorMessage?.let { message ->
                            Spacer(Modifier.height(4.dp))
                            Text(message, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }

                // 解析详情
                if (result.isValid && result.fields.isNotEmpty()) {
                    // The details card needs a valid result with fields. Every valid parser here
                    // adds at least one field, so in practice it follows every success.
                    Spacer(modifier = Modifier.height(12.dp))
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text("解析详情", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                            Spacer(Modifier.height(12.dp))
                            // Fields are listed in the order the parser added them.
                            result.fields.forEach { field ->
                                FieldRow(field, protocol.color)
                                Spacer(Modifier.height(8.dp))
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

// 输入格式说明卡片（渐变背景样式）
@Composable
private fun InputFormatCard(protocolType: String, protocolColor: Color) {
    // The card itself is transparent and flat; the visible background is the gradient Box inside
    // it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // clip comes before background, so the gradient gets the same rounded corners, and the
        // clip also trims any child drawn past the edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            protocolColor.copy(alpha = 0.9f),
                            protocolColor.copy(alpha = 0.7f)
                        )
                    )
                )
        ) {
            // 装饰性圆形
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 20.dp, y = (-20).dp)
                    .background(Color.White.copy(alpha = 0.1f), shape = CircleShape)
            )

            // The offset circle above sits partly outside the top-right corner and is cut off by
            // the clip. This column is drawn after it, so the text lies on top of the circle.
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                // 标题行
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Info, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White)
                    Spacer(Modifier.width(8.dp))
                    Text("输入格式说明", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                }
                Spacer(Modifier.height(12.dp))
                // 内容区
                Surface(
                    shape = RoundedCornerShape(10.dp),
                    color = Color.White.copy(alpha = 0.15f),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        // Each key/value pair becomes one row. An unknown protocol type gives an
                        // empty list, which leaves an empty translucent panel.
                        getInputFormatDescription(protocolType).forEach { (key, value) ->
                            Row(modifier = Modifier.padding(vertical = 2.dp)) {
                                Text(key, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodySmall)
                                Spacer(Modifier.width(8.dp))
                                Text(value, color = Color.White, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }
        }
    }
}

// 快速示例芯片（用于解析页面）
@Composable
private fun QuickExampleChip(text: String, color: Color, onClick: () -> Unit) {
    // Fill, label and border are all shades of the one colour passed in.
    AssistChip(
        onClick = onClick,
        label = { Text(text, style = MaterialTheme.typography.bodySmall) },
        colors = AssistChipDefaults.assistChipColors(
            containerColor = color.copy(alpha = 0.1f),
            labelColor = color
        ),
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = color.copy(alpha = 0.3f)
        )
    )
}

// 字段行（用于解析结果）
@Composable
private fun FieldRow(field: ParsedField, accentColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the name column take the leftover width, so a long description wraps
        // instead of pushing the value pill off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(field.name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            // Empty descriptions are skipped, so the row has no blank line.
            if (field.description.isNotEmpty()) {
                Text(
                    field.description,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The value sits in a tinted pill at the right edge, aligned to the top of the name.
        Surface(
            shape = RoundedCornerShape(6.dp),
            color = accentColor.copy(alpha = 0.1f)
        ) {
            // Monospace gives every hex digit the same width, so values such as 0x0A and 0xFF line
            // up.
            Text(
                field.value,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = accentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace)
            )
        }
    }
}

// 根据协议类型返回占位符文本
private fun getPlaceholderText(protocolType: String): String = when (protocolType) {
    "onewire" -> "如: CC 44 (跳过ROM + 转换温度)"
    "can" -> "如: 01 23 55 AA (ID + 数据)"
    "i2c" -> "如: 50 00 FF (地址 + 数据)"
    "spi" -> "如: 9F 00 00 00 (命令 + 数据)"
    "uart" -> "如: 55 或 48 65 6C 6C 6F"
    else -> "如: A0 00"
}

// 获取各种协议的预设快速示例
private fun getQuickExamples(protocolType: String): List<QuickExample> = when (protocolType) {
    "onewire" -> listOf(
        QuickExample("读ROM", "33"),
        QuickExample("跳过ROM", "CC"),
        QuickExample("温度转换", "CC 44"),
        QuickExample("读温度", "CC BE"),
        QuickExample("搜索ROM", "F0")
    )
    "can" -> listOf(
        QuickExample("标准帧", "01 23 55"),
        QuickExample("数据帧", "07 FF AA BB"),
        QuickExample("远程帧", "01 23"),
        QuickExample("8字节数据", "01 23 11 22 33 44 55 66 77 88")
    )
    "i2c" -> listOf(
        QuickExample("EEPROM写", "50 00 FF"),
        QuickExample("EEPROM读", "50"),
        QuickExample("MPU6050", "68 75"),
        QuickExample("OLED", "3C 00 AE"),
        QuickExample("BMP280", "76 F4")
    )
    "spi" -> listOf(
        QuickExample("JEDEC ID", "9F"),
        QuickExample("读状态", "05"),
        QuickExample("写使能", "06"),
        QuickExample("读数据", "03 00 00 00"),
        QuickExample("扇区擦除", "20 00 00 00")
    )
    "uart" -> listOf(
        QuickExample("0x55", "55"),
        QuickExample("Hello", "48 65 6C 6C 6F"),
        QuickExample("0xAA", "AA"),
        QuickExample("AT命令", "41 54 0D 0A")
    )
    else -> emptyList()
}

// 获取输入格式说明
private fun getInputFormatDescription(protocolType: String): List<Pair<String, String>> = when (protocolType) {
    "onewire" -> listOf(
        "格式" to "输入ROM命令 + 功能命令",
        "读ROM" to "33 → 读取设备64位ROM码",
        "跳过ROM" to "CC → 单设备时跳过地址",
        "温度转换" to "CC 44 → 启动DS18B20温度转换",
        "读温度" to "CC BE → 读取温度寄存器"
    )
    "can" -> listOf(
        "格式" to "ID(2字节) + 数据(0-8字节)",
        "标准帧" to "11位ID，如 01 23 → ID=0x123",
        "数据帧" to "ID + 最多8字节数据",
        "示例" to "01 23 55 AA → ID=0x123, 数据=0x55,0xAA",
        "远程帧" to "只输入ID，不含数据"
    )
    "i2c" -> listOf(
        "格式" to "第1字节为设备地址，后续为数据",
        "地址" to "7位地址，如 0x50 (EEPROM)",
        "写操作" to "50 00 FF → 写 0xFF 到地址 0x00",
        "读操作" to "只输入地址即可，如 50",
        "常见地址" to "0x50(EEPROM), 0x68(MPU6050), 0x3C(OLED)"
    )
    "spi" -> listOf(
        "格式" to "第1字节为命令，后续为参数/数据",
        "读ID" to "9F → 读取JEDEC芯片ID",
        "读数据" to "03 + 3字节地址 → 读取数据",
        "写数据" to "02 + 3字节地址 + 数据",
        "Mode" to "默认Mode 0 (CPOL=0, CPHA=0)"
    )
    "uart" -> listOf(
        "格式" to "输入十六进制字节，空格分隔",
        "单字节" to "55 → 发送 0x55",
        "多字节" to "48 65 6C 6C 6F → 发送 \"Hello\"",
        "帧结构" to "起始位(1) + 数据(8) + 停止位(1)",
        "传输顺序" to "LSB先发送（低位在前）"
    )
    else -> emptyList()
}

// 获取时序图高度（根据协议类型调整）
internal fun getTimingDiagramHeight(protocolType: String): Dp = when (protocolType) {
    "spi" -> 260.dp
    "i2c" -> 200.dp
    "can" -> 200.dp
    else -> 160.dp
}

// 解析十六进制输入
private fun parseHexInput(hexInput: String): List<Int> =
    hexInput.replace(" ", "").chunked(2)
        .mapNotNull {
            // Spaces are removed first and the rest is cut into two-character chunks, so
            // separators are optional: "48656C" and "48 65 6C" both give 0x48, 0x65, 0x6C. A chunk
            // that is not hex, such as "6G", is dropped silently, and an odd trailing digit
            // becomes its own byte, e.g. "ABC" gives 0xAB, 0x0C.
            try {
                it.toInt(16)
            } catch (e: Exception) {
                null
            }
        }

// 生成信号波形数据和标注
private fun generateSignalsForProtocol(
    protocolType: String,
    bytes: List<Int>
): Pair<List<SignalLine>, List<TimingAnnotation>> {
    // Returns the waveform lines plus annotations whose x values use the same time units as the
    // point durations. It is reached only after a valid parse.
    return when (protocolType) {
        "onewire" -> generateOneWireSignals(bytes)
        "can" -> generateCanSignals(bytes)
        "i2c" -> {
            // first() needs a non-empty list, which the caller guarantees after parseFrame accepts
            // the bytes. The address byte is passed whole, and the drawing is always a write.
            val addr = bytes.first()
            val data = bytes.drop(1)
            val signals = generateI2cSignals(addr, data, isRead = false)
            // START spans 1..2 and the address spans 2..10, 8 units. The address is shown in
            // uppercase hex without padding, e.g. 0x3C.
            val annotations = mutableListOf(
                TimingAnnotation(1f, 2f, "START", Color(0xFF4CAF50)),
                TimingAnnotation(2f, 2f + 8f, "ADDR: 0x${addr.toString(16).uppercase()}", Color(0xFFFF9800))
            )
            if (data.isNotEmpty()) {
                // Data spans start at 12 (2 + 9 + 1) and run 9 units per byte; for 50 00 FF the
                // two data bytes give 12..30.
                val dataStartX = 2f + 9f + 1f
                val dataEndX = (data.size * 9f) + dataStartX
                annotations.add(TimingAnnotation(dataStartX, dataEndX, "DATA", Color(0xFF2196F3)))
            }
            Pair(signals, annotations)
        }
        "spi" -> {
            val signals = generateSpiSignals(bytes)
            // Eight units per byte follow the CS mark at 1..2; four bytes such as 03 00 00 00 span
            // 2..34.
            val dataEnd = (bytes.size * 8f) + 2f
            val annotations = listOf(
                TimingAnnotation(1f, 2f, "CS↓", Color(0xFF9C27B0)),
                TimingAnnotation(2f, dataEnd, "DATA: ${bytes.size}字节", Color(0xFF2196F3))
            )
            Pair(signals, annotations)
        }
        "uart" -> {
            // generateUartSignal builds the single TX line, and the byte spans below are computed
            // here from the byte count alone.
            val line = generateUartSignal(bytes, "TX", Color(0xFF2196F3))
            val annotations = mutableListOf<TimingAnnotation>()
            // Each byte gets a 10-unit span, laid end to end from x = 1, which matches the 10 bits
            // per byte counted in parseUartFrame: 48 65 gives 1..11 and 11..21.
            var x = 1f
            bytes.forEachIndexed { _, byte ->
                val end = x + 10f
                annotations.add(
                    TimingAnnotation(x, end, "0x${byte.toString(16).uppercase().padStart(2, '0')}", Color(0xFF2196F3))
                )
                x = end
            }
            Pair(listOf(line), annotations)
        }
        else -> Pair(emptyList(), emptyList())
    }
}

// 单总线波形生成
private fun generateOneWireSignals(bytes: List<Int>): Pair<List<SignalLine>, List<TimingAnnotation>> {
    // Builds one DQ line on a timeline of IDLE 0..2, RESET low 2..4, release 4..4.5, presence low
    // 4.5..5.5 and release 5.5..6. The two fixed annotations use these same bounds.
    val points = mutableListOf<SignalPoint>()
    val annotations = mutableListOf<TimingAnnotation>()

    // Reset脉冲
    points.add(SignalPoint(SignalLevel.HIGH, 2f, "IDLE"))
    points.add(SignalPoint(SignalLevel.LOW, 2f, "RESET"))
    annotations.add(TimingAnnotation(2f, 4f, "RESET", Color(0xFFF44336)))

    // Presence脉冲
    points.add(SignalPoint(SignalLevel.HIGH, 0.5f))
    points.add(SignalPoint(SignalLevel.LOW, 1f, "PRES"))
    points.add(SignalPoint(SignalLevel.HIGH, 0.5f))
    annotations.add(TimingAnnotation(4.5f, 5.5f, "PRESENCE", Color(0xFF4CAF50)))

    // Byte spans start at 6 because the points before the bytes add up to 2+2+0.5+1+0.5 = 6.
    var currentTime = 6f
    bytes.forEach { byte ->
        // LSB先发送
        for (i in 0 until 8) {
            // Bits are taken from the low end first. For 0xCC (1100 1100) the eight slots read
            // 0,0,1,1,0,0,1,1.
            val bit = (byte shr i) and 1
            // Both bit shapes last 0.2 + 0.8 = 1 unit, so each byte spans exactly 8 units and the
            // byte annotation below stays aligned with its points.
            if (bit == 1) {
                // 写1: 短低电平, 长高电平
                points.add(SignalPoint(SignalLevel.LOW, 0.2f, "1"))
                points.add(SignalPoint(SignalLevel.HIGH, 0.8f))
            } else {
                // 写0: 长低电平, 短高电平
                points.add(SignalPoint(SignalLevel.LOW, 0.8f, "0"))
                points.add(SignalPoint(SignalLevel.HIGH, 0.2f))
            }
        }
        val byteEndTime = currentTime + 8f
        annotations.add(
            TimingAnnotation(currentTime, byteEndTime,
                "0x${byte.toString(16).uppercase().padStart(2, '0')}", Color(0xFF2196F3))
        )
        currentTime = byteEndTime
    }

    // 添加结束IDLE
    points.add(SignalPoint(SignalLevel.HIGH, 2f, "IDLE"))

    // A single line is returned; with input CC 44 it totals 6 + 16 + 2 = 24 units.
    return Pair(listOf(SignalLine("DQ", Color(0xFF9C27B0), points)), annotations)
}

// CAN总线波形生成
private fun generateCanSignals(bytes: List<Int>): Pair<List<SignalLine>, List<TimingAnnotation>> {
    // 差分信号：CANH 和 CANL 是一对差分线
    // 逻辑1(隐性): CANH=低, CANL=高
    // 逻辑0(显性): CANH=高, CANL=低
    val canHPoints = mutableListOf<SignalPoint>()  // CAN High 信号线
    val canLPoints = mutableListOf<SignalPoint>()  // CAN Low 信号线
    val annotations = mutableListOf<TimingAnnotation>()

    // 空闲
    canHPoints.add(SignalPoint(SignalLevel.LOW, 1f, "IDLE"))
    // Every event is added to both lists with the same duration, so the two lines always have
    // equal point counts and lengths and stay aligned point for point.
    canLPoints.add(SignalPoint(SignalLevel.HIGH, 1f, "IDLE"))

    // 起始位 (SOF): 逻辑0 = CAN_H高, CAN_L低
    canHPoints.add(SignalPoint(SignalLevel.HIGH, 1f, "SOF"))
    canLPoints.add(SignalPoint(SignalLevel.LOW, 1f, "SOF"))
    // The SOF span 1..2 follows the one-unit idle that opens both lines.
    annotations.add(TimingAnnotation(1f, 2f, "SOF", Color(0xFF4CAF50)))

    // 数据位（MSB先发送）
    bytes.forEach { byte ->
        for (i in 7 downTo 0) {
            // Bits run from bit 7 down to bit 0, so 0x01 draws seven 0s and then a 1. Every byte,
            // the ID bytes included, is drawn with all 8 bits, although parseCanFrame reads only
            // the low 3 bits of the first byte.
            val bit = (byte shr i) and 1
            if (bit == 1) {
                // 逻辑1(隐性): CAN_H低, CAN_L高
                canHPoints.add(SignalPoint(SignalLevel.LOW, 0.5f, "1"))
                canLPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f, "1"))
            } else {
                // 逻辑0(显性): CAN_H高, CAN_L低
                canHPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f, "0"))
                canLPoints.add(SignalPoint(SignalLevel.LOW, 0.5f, "0"))
            }
        }
    }
    // Half a unit per bit makes 4 units per byte, so 01 23 55 spans 2..14; the closing idle then
    // runs one more unit.
    annotations.add(TimingAnnotation(2f, 2f + bytes.size * 4f, "ID+DATA", Color(0xFFFF9800)))

    // 结束空闲
    canHPoints.add(SignalPoint(SignalLevel.LOW, 1f, "IDLE"))
    canLPoints.add(SignalPoint(SignalLevel.HIGH, 1f, "IDLE"))

    return Pair(
        listOf(
            SignalLine("CAN_H", Color(0xFFF44336), canHPoints),
            SignalLine("CAN_L", Color(0xFF2196F3), canLPoints)
        ),
        annotations
    )
}

// 解析帧数据
internal fun parseFrame(protocolType: String, hexInput: String): ParseResult {
    // Input with no valid hex pairs fails here, before any protocol parser runs, so every parser
    // below can call bytes.first() without its own size check.
    val bytes = parseHexInput(hexInput)
    if (bytes.isEmpty()) {
        return ParseResult(false, errorMessage = "请输入有效的十六进制数据")
    }

    // CAN adds its own minimum of two bytes; the other parsers accept any non-empty list.
    return when (protocolType) {
        "onewire" -> parseOneWireFrame(bytes)
        "can" -> parseCanFrame(bytes)
        "i2c" -> parseI2cFrame(bytes)
        "spi" -> parseSpiFrame(bytes)
        "uart" -> parseUartFrame(bytes)
        else -> ParseResult(false, errorMessage = "不支持的协议类型")
    }
}

private fun parseUartFrame(bytes: List<Int>): ParseResult {
    val fields = mutableListOf<ParsedField>()

    // One field per byte in input order, numbered from 1.
    bytes.forEachIndexed { i, byte ->
        val bin = byte.toString(2).padStart(8, '0')
        // Only printable ASCII (32..126) gets a character note, so 0x0D and 0x0A in the AT example
        // get none.
        val ascii = if (byte in 32..126) ", ASCII: '${byte.toChar()}'" else ""
        fields.add(ParsedField("字节 ${i + 1}", "0x${byte.toString(16).uppercase().padStart(2, '0')}", "十进制: $byte, 二进制: $bin$ascii"))
    }

    // 拼出ASCII字符串
    val ascii = bytes.filter { it in 32..126 }.map { it.toChar() }.joinToString("")
    // The joined string skips non-printable bytes rather than stopping at them, and it is listed
    // only when it has at least two characters: 48 65 6C 6C 6F gives "Hello", while 41 54 0D 0A
    // gives "AT".
    if (ascii.length > 1) {
        fields.add(ParsedField("ASCII字符串", "\"$ascii\"", "可打印字符"))
    }

    // Ten bits per byte (start, 8 data, stop); five bytes give 50 bits.
    fields.add(ParsedField("帧总长度", "${bytes.size * 10} 位", "每字节: 1起始+8数据+1停止"))

    // Once bytes are present, the UART parse never fails.
    return ParseResult(true, fields)
}

private fun parseI2cFrame(bytes: List<Int>): ParseResult {
    val fields = mutableListOf<ParsedField>()

    // 地址字节(取低7位)
    val deviceAddr = bytes.first() and 0x7F
    // For example, D0 and 50 both give 0x50 (decimal 80), because bit 7 is discarded.
    fields.add(ParsedField("7位设备地址", "0x${deviceAddr.toString(16).uppercase().padStart(2, '0')}", "十进制: $deviceAddr"))

    // 常见地址提示
    val hint: String? = when (deviceAddr) {
        in 0x50..0x57 -> "EEPROM (AT24Cxx)"
        0x68 -> "MPU6050 / DS1307 / DS3231"
        0x3C, 0x3D -> "OLED SSD1306"
        0x76, 0x77 -> "BMP280 / BME280"
        0x40 -> "HTU21D/SHT20 温湿度"
        0x20, 0x27 -> "PCF8574 IO扩展"
        0x23 -> "BH1750 光照传感器"
        0x48, 0x49, 0x4A, 0x4B -> "ADS1115 ADC"
        else -> null
    }
    // The device line is added only for addresses in the table above; the 0x50..0x57 range covers
    // all eight EEPROM addresses.
    if (hint != null) {
        fields.add(ParsedField("识别设备", hint, "根据地址推测"))
    }

    if (bytes.size > 1) {
        val dataBytes = bytes.drop(1)
        val data = dataBytes.joinToString(" ") { it.toString(16).uppercase().padStart(2, '0') }
        fields.add(ParsedField("数据字节", data, "${dataBytes.size} 字节"))
        // With two or more data bytes, the first is also listed as the register address: 50 00 FF
        // gives register 0x00, while 68 75 has one data byte and gets no register field.
        if (dataBytes.size >= 2) {
            fields.add(ParsedField("寄存器地址", "0x${dataBytes[0].toString(16).uppercase().padStart(2, '0')}", "第1数据字节"))
        }
    }

    // Any non-empty input is accepted as a valid I2C frame.
    return ParseResult(true, fields)
}

private fun parseSpiFrame(bytes: List<Int>): ParseResult {
    val fields = mutableListOf<ParsedField>()

    // SPI命令分析
    val cmd = bytes.first()
    // getSpiCommandName never returns empty, so unknown codes still get a generic description.
    fields.add(ParsedField("命令字节", "0x${cmd.toString(16).uppercase().padStart(2, '0')}", getSpiCommandName(cmd)))

    if (bytes.size > 1) {
        val dataBytes = bytes.drop(1)
        val data = dataBytes.joinToString(" ") { it.toString(16).uppercase().padStart(2, '0') }
        fields.add(ParsedField("参数/数据", data, "${dataBytes.size} 字节"))

        // 24位地址分析(常见在Flash命令中)
        if (cmd in listOf(0x03, 0x0B, 0x02, 0x20, 0x52, 0xD8) && dataBytes.size >= 3) {
            // Big-endian 24-bit address from the first three data bytes; any bytes after them are
            // left out. 03 01 02 03 gives 0x010203, which is 66051.
            val addr = (dataBytes[0] shl 16) or (dataBytes[1] shl 8) or dataBytes[2]
            fields.add(ParsedField("Flash地址", "0x${addr.toString(16).uppercase().padStart(6, '0')}",
                "24位地址 = $addr 字节偏移"))
        }
    }

    // Eight bits per byte, command included; 03 00 00 00 gives 32 bits.
    fields.add(ParsedField("传输长度", "${bytes.size * 8} 位", "全双工传输"))

    return ParseResult(true, fields)
}

/**
 * Exact-match lookup. Codes not listed, such as 0x0A, get the generic text with unpadded hex, here
 * 0xA.
 */
private fun getSpiCommandName(cmd: Int): String = when (cmd) {
    0x03 -> "Read Data (读数据)"
    0x0B -> "Fast Read (快速读)"
    0x02 -> "Page Program (页编程)"
    0x05 -> "Read Status Register 1 (读状态寄存器1)"
    0x35 -> "Read Status Register 2 (读状态寄存器2)"
    0x06 -> "Write Enable (写使能)"
    0x04 -> "Write Disable (写禁止)"
    0x50 -> "Volatile SR Write Enable"
    0x01 -> "Write Status Register (写状态寄存器)"
    0x9F -> "JEDEC ID (读取芯片ID)"
    0x90 -> "Read Manufacturer/Device ID"
    0xAB -> "Release Power Down / Device ID"
    0xB9 -> "Power Down (进入低功耗)"
    0x20 -> "Sector Erase 4KB (4K扇区擦除)"
    0x52 -> "Block Erase 32KB (32K块擦除)"
    0xD8 -> "Block Erase 64KB (64K块擦除)"
    0xC7, 0x60 -> "Chip Erase (全片擦除)"
    else -> "Flash命令 (0x${cmd.toString(16).uppercase()})"
}

private fun parseOneWireFrame(bytes: List<Int>): ParseResult {
    val fields = mutableListOf<ParsedField>()

    // ROM命令(第一个字节)
    val romCmd = bytes.first()
    // The first-byte table also names function codes such as 0x44 and 0xBE, so a lone 44 is
    // labelled Convert T rather than unknown.
    val romCmdName = when (romCmd) {
        0x33 -> "读ROM (Read ROM)"
        0x55 -> "匹配ROM (Match ROM)"
        0xCC -> "跳过ROM (Skip ROM)"
        0xF0 -> "搜索ROM (Search ROM)"
        0xEC -> "报警搜索 (Alarm Search)"
        0xB4 -> "读电源模式 (Read Power Supply)"
        0xB8 -> "召回EEPROM (Recall E2)"
        0xBE -> "读暂存器 (Read Scratchpad)"
        0x4E -> "写暂存器 (Write Scratchpad)"
        0x48 -> "复制暂存器 (Copy Scratchpad)"
        0x44 -> "温度转换 (Convert T)"
        else -> "未知命令"
    }
    fields.add(ParsedField("ROM命令", "0x${romCmd.toString(16).uppercase().padStart(2, '0')}", romCmdName))

    // 功能命令(第二个字节)
    if (bytes.size > 1) {
        val funcCmd = bytes[1]
        // A smaller table for the second byte; anything else, 0x48 included, gets the generic 功能命令
        // label.
        val funcCmdName = when (funcCmd) {
            0x44 -> "温度转换"
            0xBE -> "读暂存器"
            0x4E -> "写暂存器"
            else -> "功能命令"
        }
        fields.add(ParsedField("功能命令", "0x${funcCmd.toString(16).uppercase().padStart(2, '0')}", funcCmdName))
    }

    // 剩余数据
    if (bytes.size > 2) {
        // Everything after the second byte is listed together: CC 4E 01 02 03 gives 01 02 03 with
        // a count of 3.
        val data = bytes.drop(2).joinToString(" ") { it.toString(16).uppercase().padStart(2, '0') }
        fields.add(ParsedField("附加数据", data, "${bytes.size - 2} 字节"))
    }

    return ParseResult(true, fields)
}

private fun parseCanFrame(bytes: List<Int>): ParseResult {
    val fields = mutableListOf<ParsedField>()

    // Fewer than two bytes cannot hold the ID, which makes this the only parser that can fail
    // after parseFrame's empty check.
    if (bytes.size < 2) {
        return ParseResult(false, errorMessage = "CAN帧至少需要2字节ID")
    }

    // 标准帧ID(11位)
    val id = ((bytes[0] and 0x07) shl 8) or bytes[1]
    // The ID takes the low 3 bits of byte 0 and all of byte 1: 01 23 gives 0x123 (291), 07 FF
    // gives 0x7FF (2047), and FF 23 gives 0x723 because bits 3..7 of byte 0 are dropped.
    fields.add(ParsedField("标准帧ID", "0x${id.toString(16).uppercase().padStart(3, '0')}",
        "11位标识符, 十进制: $id"))

    val dataBytes = bytes.drop(2)
    if (dataBytes.isNotEmpty()) {
        val data = dataBytes.joinToString(" ") { it.toString(16).uppercase().padStart(2, '0') }
        // The DLC shown is simply the count of bytes after the two ID bytes.
        fields.add(ParsedField("数据场", data, "DLC = ${dataBytes.size} 字节"))

        // 解析数据场
        if (dataBytes.size == 2) {
            // Only exactly two data bytes are combined, high byte first: 55 AA gives 0x55AA =
            // 21930.
            val value16 = (dataBytes[0] shl 8) or dataBytes[1]
            fields.add(ParsedField("16位数值", "$value16", "大端序解析"))
        }
    } else {
        // No data bytes means the frame is labelled a remote request, as with the 01 23 example.
        fields.add(ParsedField("帧类型", "远程帧 (RTR)", "请求数据"))
    }

    return ParseResult(true, fields)
}
