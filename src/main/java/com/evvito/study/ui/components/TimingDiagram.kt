/*
 * Draws protocol timing diagrams on Compose canvases and builds the signal data they show. The
 * three generators turn byte lists into SignalLine values made of SignalPoint segments, each with
 * a level, a duration in time units and an optional label. The composables take the longest
 * signal's summed duration as the time axis and map units to pixels. They then paint the grid,
 * highlight band, waveforms, annotations, time scale and a dashed progress line in that order, so
 * later layers cover earlier ones. AdvancedTimingDiagram squeezes the whole timeline into its
 * width, while ScrollableTimingDiagram gives each unit a fixed dp width, pins the names in a side
 * column and scrolls to follow progress. TimingDiagram simply forwards to the scrollable variant.
 */
package com.evvito.study.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvito.study.ui.theme.chipSelectColor
import com.evvito.study.ui.theme.clockColor
import com.evvito.study.ui.theme.dataColor

/**
 * 增强版时序图组件
 * 支持 UART、I2C、SPI 等通信协议的时序可视化
 */
@Composable
fun AdvancedTimingDiagram(
    signals: List<SignalLine>,
    annotations: List<TimingAnnotation> = emptyList(),
    progress: Float = 1f,
    highlightBitIndex: Int = -1,
    showGrid: Boolean = true,
    showBitValues: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Theme colours and the measurer are read here, in composable scope, because
    // MaterialTheme.colorScheme cannot be read inside the Canvas draw lambda. rememberTextMeasurer
    // keeps one measurer across recompositions.
    val textMeasurer = rememberTextMeasurer()
    val primaryColor = MaterialTheme.colorScheme.primary
    val surfaceColor = MaterialTheme.colorScheme.surface
    val gridColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
    val highlightColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f)

    Canvas(
        modifier = modifier
            .background(surfaceColor)
            .padding(4.dp)
    ) {
        // The margins are raw pixels, not dp. The plot is the area left after 60 px on the left
        // for names, 20 px on the right, 30 px on top for the time scale and 40 px below for
        // annotations. Each signal gets an equal horizontal band of the remaining height.
        val width = size.width
        val height = size.height
        val leftMargin = 60f  // 增加左边距以容纳标签
        val topMargin = 30f   // 留出上边距
        val bottomMargin = 40f // 留出下边距
        val drawWidth = width - leftMargin - 20f  // 右侧留一点空间
        val drawHeight = height - topMargin - bottomMargin
        val signalHeight = drawHeight / signals.size
        
        // 总时间单位
        val timeUnit = signals.maxOfOrNull { signal ->
            signal.points.sumOf { it.duration.toDouble() }.toFloat()
        } ?: 1f
        // timeUnit is the longest signal's total duration, or 1 for an empty list, so the longest
        // signal exactly fills drawWidth. For example, drawWidth 600 and timeUnit 12 give 50 px
        // per unit.
        val pixelsPerUnit = drawWidth / timeUnit

        // 绘制背景网格
        if (showGrid) {
            // The grid is painted first so every later layer sits on top of it. timeUnit.toInt()
            // truncates, so a total of 12.5 units yields grid lines only for units 0 to 12.
            drawGrid(leftMargin, topMargin, drawWidth, drawHeight, pixelsPerUnit, timeUnit.toInt(), gridColor)
        }

        // 绘制高亮区域
        if (highlightBitIndex >= 0 && signals.isNotEmpty()) {
            // The highlight position is measured on the first signal only. Its x is the sum of the
            // durations of the points before highlightBitIndex. With durations 1, 0.5, 0.5 and
            // index 2, the offset is 1.5 units and the width is 0.5.
            val signal = signals.first()
            // Clamping to points.size keeps the loop in bounds. An index past the end places the
            // band right after the last point, and the band then gets a default width of one unit.
            val startBit = minOf(highlightBitIndex, signal.points.size)
            var timeOffset = 0f
            for (i in 0 until startBit) {
                timeOffset += signal.points[i].duration
            }
            val highlightWidth = if (highlightBitIndex < signal.points.size) {
                signal.points[highlightBitIndex].duration
            } else {
                1f
            }
            
            // The band spans the full plot height, so it crosses every signal row, not just the
            // first.
            drawRect(
                color = highlightColor,
                topLeft = Offset(leftMargin + timeOffset * pixelsPerUnit, topMargin),
                size = androidx.compose.ui.geometry.Size(
                    highlightWidth * pixelsPerUnit,
                    drawHeight  // 使用绘图区域高度
                )
            )
        }
        
        // 绘制每个信号
        signals.forEachIndexed { index, signal ->
            val yOffset = topMargin + index * signalHeight + signalHeight / 2  // 加上上边距
            
            // 绘制信号名称
            drawSignalName(textMeasurer, signal.name, 5f, yOffset, signal.color)
            
            // 绘制信号波形
            drawSignalWaveform(
                signal = signal,
                startX = leftMargin,
                highY = yOffset - signalHeight * 0.3f,
                lowY = yOffset + signalHeight * 0.3f,
                unitWidth = pixelsPerUnit,
                progress = progress,
                showBitValues = showBitValues,
                textMeasurer = textMeasurer
            )
        }
        
        // 绘制标注
        annotations.forEach { annotation ->
            if (annotation.startIndex / timeUnit <= progress) {
                // An annotation appears once its startIndex, as a fraction of timeUnit, is at or
                // below progress. With startIndex 6 and timeUnit 12, it shows from progress 0.5
                // onward. It is drawn 20 px below the plot, inside the bottom margin.
                drawAnnotation(
                    textMeasurer = textMeasurer,
                    annotation = annotation,
                    startX = leftMargin,
                    y = height - bottomMargin + 20f,  // 在绘图区域底部下方
                    unitWidth = pixelsPerUnit,
                    color = annotation.color
                )
            }
        }
        
        // 绘制时间刻度
        drawTimeScale(textMeasurer, leftMargin, 15f, pixelsPerUnit, timeUnit.toInt(), progress)
        
        // 绘制进度指示线
        val progressX = leftMargin + drawWidth * progress
        // The marker moves over drawWidth × progress. It lines up with the waveform cutoff for
        // signals whose total duration equals timeUnit, because drawSignalWaveform scales progress
        // by each signal's own duration.
        drawLine(
            color = primaryColor,
            start = Offset(progressX, topMargin),  // 从绘图区域顶部开始
            end = Offset(progressX, topMargin + drawHeight),  // 到绘图区域底部
            strokeWidth = 2f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 5f))
        )
    }
}

/**
 * 绘制网格
 */
private fun DrawScope.drawGrid(
    startX: Float,
    startY: Float,
    width: Float,
    height: Float,
    unitWidth: Float,
    totalUnits: Int,
    gridColor: androidx.compose.ui.graphics.Color
) {
    // 垂直线
    for (i in 0..totalUnits) {
        // There is one line per whole unit, from 0 to totalUnits inclusive, so totalUnits + 1
        // lines in all.
        val x = startX + i * unitWidth
        drawLine(
            color = gridColor,
            start = Offset(x, startY),
            end = Offset(x, startY + height),
            strokeWidth = 1f
        )
    }
    
    // 水平中线
    val midY = startY + height / 2
    // Only a single midline across the whole plot is drawn, not one per signal band.
    drawLine(
        color = gridColor,
        start = Offset(startX, midY),
        end = Offset(startX + width, midY),
        strokeWidth = 0.5f
    )
}

/**
 * 绘制信号名称
 */
private fun DrawScope.drawSignalName(
    textMeasurer: androidx.compose.ui.text.TextMeasurer,
    name: String,
    x: Float,
    y: Float,
    color: androidx.compose.ui.graphics.Color
) {
    val text = AnnotatedString(name)
    val style = TextStyle(
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace
    )
    // The text is measured first so its height is known. Subtracting half of that height centres
    // the label vertically on y, the middle of the signal's band.
    val result = textMeasurer.measure(text, style)
    drawText(result, topLeft = Offset(x, y - result.size.height / 2))
}

/**
 * 绘制信号波形
 */
private fun DrawScope.drawSignalWaveform(
    signal: SignalLine,
    startX: Float,
    highY: Float,
    lowY: Float,
    unitWidth: Float,
    progress: Float,
    showBitValues: Boolean,
    textMeasurer: androidx.compose.ui.text.TextMeasurer
) {
    val path = Path()
    var currentX = startX
    // The path starts at highY only when the first point is HIGH. LOW, Z, TRANSITION and an empty
    // list all start at lowY.
    var currentY = if (signal.points.firstOrNull()?.level == SignalLevel.HIGH) highY else lowY
    
    val totalDuration = signal.points.sumOf { it.duration.toDouble() }.toFloat()
    // The visible length uses this signal's own total duration. At progress 0.5, a 10-unit signal
    // at 50 px per unit is drawn to startX + 250.
    val visibleWidth = totalDuration * unitWidth * progress
    
    path.moveTo(currentX, currentY)
    
    val endX = startX + visibleWidth
    
    signal.points.forEach { point ->
        val segmentWidth = point.duration * unitWidth
        val nextX = currentX + segmentWidth
        
        // A point is drawn only if it starts at or before endX. Once a point is skipped, currentX
        // stops advancing, so every later point is skipped as well.
        if (currentX <= endX) {
            // Z is drawn halfway between the two levels. TRANSITION keeps whatever level the
            // previous point left, so it adds no edge.
            val targetY = when (point.level) {
                SignalLevel.HIGH -> highY
                SignalLevel.LOW -> lowY
                SignalLevel.Z -> (highY + lowY) / 2
                SignalLevel.TRANSITION -> currentY
            }
            
            // 绘制垂直转换线
            if (targetY != currentY) {
                path.lineTo(currentX, currentY)
                path.lineTo(currentX + 2f, targetY)
            }
            
            // 绘制水平段
            path.lineTo(minOf(nextX, endX), targetY)
            
            // 绘制比特值标签
            if (showBitValues && point.label != null) {
                // Labels sit at the middle of the full segment and are drawn only once that
                // midpoint lies before endX. A bit's label therefore appears when half the bit is
                // visible.
                val labelX = currentX + segmentWidth / 2
                if (labelX < endX) {
                    val labelText = AnnotatedString(point.label)
                    val labelStyle = TextStyle(
                        color = signal.color.copy(alpha = 0.8f),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Normal
                    )
                    val labelResult = textMeasurer.measure(labelText, labelStyle)
                    // The label is placed 5 px above the level the segment settles at, so labels
                    // on low bits sit between the two rails.
                    drawText(
                        labelResult,
                        topLeft = Offset(labelX - labelResult.size.width / 2, targetY - labelResult.size.height - 5f)
                    )
                }
            }
            
            // Advancing currentX to the unclipped nextX keeps later points on the time axis even
            // when this segment was cut short.
            currentX = nextX
            currentY = targetY
        }
    }
    
    // The whole waveform is stroked once as a single path. Round caps and joins soften the 2 px
    // edge slants.
    drawPath(
        path = path,
        color = signal.color,
        style = Stroke(
            width = 3f,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
    )
    
    // 绘制起始点
    drawCircle(
        color = signal.color,
        radius = 4f,
        center = Offset(startX, if (signal.points.firstOrNull()?.level == SignalLevel.HIGH) highY else lowY)
    )
}

/**
 * 绘制时间刻度
 */
private fun DrawScope.drawTimeScale(
    textMeasurer: androidx.compose.ui.text.TextMeasurer,
    startX: Float,
    y: Float,
    unitWidth: Float,
    totalUnits: Int,
    progress: Float
) {
    // The label count follows progress and is truncated. With totalUnits 12 and progress 0.5,
    // visibleUnits is 6, so labels 0, 2, 4 and 6 are drawn.
    val visibleUnits = (totalUnits * progress).toInt()
    
    for (i in 0..visibleUnits) {
        // Only even units get a number. Unit width is not checked here, so narrow units can still
        // crowd their labels.
        if (i % 2 == 0) {  // 每2个单位显示一个刻度
            val x = startX + i * unitWidth
            val label = AnnotatedString(i.toString())
            val style = TextStyle(
                color = androidx.compose.ui.graphics.Color.Gray,
                fontSize = 9.sp
            )
            val result = textMeasurer.measure(label, style)
            drawText(
                result,
                topLeft = Offset(x - result.size.width / 2, y)
            )
        }
    }
}

/**
 * 绘制标注
 */
private fun DrawScope.drawAnnotation(
    textMeasurer: androidx.compose.ui.text.TextMeasurer,
    annotation: TimingAnnotation,
    startX: Float,
    y: Float,
    unitWidth: Float,
    color: androidx.compose.ui.graphics.Color
) {
    // startIndex and endIndex are positions on the same unit axis as the waveforms, converted with
    // the caller's unitWidth.
    val x1 = startX + annotation.startIndex * unitWidth
    val x2 = startX + annotation.endIndex * unitWidth
    
    // 绘制标注括号
    drawLine(
        color = color,
        start = Offset(x1, y - 10f),
        end = Offset(x1, y - 5f),
        strokeWidth = 2f
    )
    // Together with the two 5 px ticks at x1 and x2, this line forms an open bracket under the
    // range. Its label is centred below, at y.
    drawLine(
        color = color,
        start = Offset(x1, y - 5f),
        end = Offset(x2, y - 5f),
        strokeWidth = 2f
    )
    drawLine(
        color = color,
        start = Offset(x2, y - 10f),
        end = Offset(x2, y - 5f),
        strokeWidth = 2f
    )
    
    // 绘制标注文字
    val labelText = AnnotatedString(annotation.label)
    val labelStyle = TextStyle(
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium
    )
    val labelResult = textMeasurer.measure(labelText, labelStyle)
    drawText(
        labelResult,
        topLeft = Offset((x1 + x2) / 2 - labelResult.size.width / 2, y)
    )
}

/**
 * 创建 UART 信号生成器
 */
fun generateUartSignal(
    data: List<Int>,
    signalName: String = "TX",
    color: androidx.compose.ui.graphics.Color = dataColor
): SignalLine {
    // Each byte adds ten one-unit points: a LOW start bit "S", eight data bits and a HIGH stop bit
    // "P". An IDLE point at each end brings the total to 10n + 2 units, so one byte takes 12.
    val points = mutableListOf<SignalPoint>()
    
    // 空闲状态
    points.add(SignalPoint(SignalLevel.HIGH, 1f, "IDLE"))
    
    data.forEach { byte ->
        // 起始位
        points.add(SignalPoint(SignalLevel.LOW, 1f, "S"))
        
        // 数据位 (LSB first)
        for (i in 0 until 8) {
            // Only bits 0 to 7 are read, least significant first, so higher bits of each Int are
            // ignored. For example, 5 yields 1, 0, 1, 0, 0, 0, 0, 0.
            val bit = (byte shr i) and 1
            points.add(SignalPoint(
                if (bit == 1) SignalLevel.HIGH else SignalLevel.LOW,
                1f,
                bit.toString()
            ))
        }
        
        // 停止位
        points.add(SignalPoint(SignalLevel.HIGH, 1f, "P"))
    }
    
    // 恢复空闲
    points.add(SignalPoint(SignalLevel.HIGH, 1f, "IDLE"))
    
    return SignalLine(
        name = signalName,
        color = color,
        points = points
    )
}

/**
 * 创建 I2C 信号生成器
 */
fun generateI2cSignals(
    address: Int,
    data: List<Int>,
    isRead: Boolean = false
): List<SignalLine> {
    // Every point added to SCL is paired with one of the same duration on SDA. Both lines
    // therefore share the same indices and total length: 13 + 9n units for n data bytes, or 22
    // units for one byte.
    val sclPoints = mutableListOf<SignalPoint>()
    val sdaPoints = mutableListOf<SignalPoint>()
    
    // 空闲状态
    sclPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    sdaPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    
    // 起始条件
    sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
    // A start condition is SDA falling while SCL stays high for half a unit.
    sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f, "S"))
    
    // 地址位
    val addrByte = (address shl 1) or (if (isRead) 1 else 0)
    // Bits go out most significant first. The final bit, i == 0, is the R/W flag, so it is
    // labelled R or W instead of its digit.
    for (i in 7 downTo 0) {
        val bit = (addrByte shr i) and 1
        // Each bit takes one unit. In the first half, SCL is low and SDA takes the labelled new
        // value. In the second half, SCL is high and SDA holds that value unlabelled.
        sclPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
        sdaPoints.add(SignalPoint(
            if (bit == 1) SignalLevel.HIGH else SignalLevel.LOW,
            0.5f,
            if (i == 0) (if (isRead) "R" else "W") else bit.toString()
        ))
        sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
        sdaPoints.add(SignalPoint(
            if (bit == 1) SignalLevel.HIGH else SignalLevel.LOW,
            0.5f
        ))
    }
    
    // ACK
    sclPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
    // The acknowledge slot is always drawn as SDA low, so every address and data byte appears
    // acknowledged.
    sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f, "A"))
    sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
    sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
    
    // 数据
    data.forEach { byte ->
        for (i in 7 downTo 0) {
            val bit = (byte shr i) and 1
            sclPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
            sdaPoints.add(SignalPoint(
                if (bit == 1) SignalLevel.HIGH else SignalLevel.LOW,
                0.5f,
                bit.toString()
            ))
            sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
            sdaPoints.add(SignalPoint(
                if (bit == 1) SignalLevel.HIGH else SignalLevel.LOW,
                0.5f
            ))
        }
        
        // ACK
        sclPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
        sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f, "A"))
        sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
        sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
    }
    
    // 停止条件
    sclPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
    // The stop condition spans three half-units. SDA is driven low while SCL is low, SCL rises,
    // and then SDA rises to HIGH while SCL is high.
    sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
    sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
    sdaPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
    sclPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f))
    sdaPoints.add(SignalPoint(SignalLevel.HIGH, 0.5f, "P"))
    
    // 恢复空闲
    sclPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    sdaPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    
    return listOf(
        SignalLine("SCL", clockColor, sclPoints, true),
        SignalLine("SDA", dataColor, sdaPoints)
    )
}

/**
 * 创建 SPI 信号生成器
 */
fun generateSpiSignals(
    txData: List<Int>,
    rxData: List<Int> = List(txData.size) { 0xFF },
    cpol: Int = 0,
    cpha: Int = 0
): List<SignalLine> {
    val csPoints = mutableListOf<SignalPoint>()
    val sckPoints = mutableListOf<SignalPoint>()
    val mosiPoints = mutableListOf<SignalPoint>()
    val misoPoints = mutableListOf<SignalPoint>()
    
    // A cpol of 0 idles SCK low. Any other value idles it high, and notCpolLevel is always the
    // opposite level.
    val cpolLevel = if (cpol == 0) SignalLevel.LOW else SignalLevel.HIGH
    val notCpolLevel = if (cpol == 0) SignalLevel.HIGH else SignalLevel.LOW
    
    // 初始状态
    csPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    sckPoints.add(SignalPoint(cpolLevel, 1f))
    mosiPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    misoPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    
    // 片选激活
    csPoints.add(SignalPoint(SignalLevel.LOW, 0.5f, "CS↓"))
    
    txData.forEachIndexed { index, txByte ->
        val rxByte = rxData.getOrElse(index) { 0xFF }
        
        // With cpha 0 each bit spends half a unit with SCK at the non-idle level, then half a unit
        // back at idle; with cpha 1 the two halves swap, so the data sits half a clock later
        // against SCK. MOSI and MISO hold the bit for both halves, and only the first half is
        // labelled.
        for (i in 7 downTo 0) {
            // Bits are read most significant first from both bytes, so MOSI and MISO show matching
            // bit positions side by side.
            val txBit = (txByte shr i) and 1
            val rxBit = (rxByte shr i) and 1
            
            val txLevel = if (txBit == 1) SignalLevel.HIGH else SignalLevel.LOW
            val rxLevel = if (rxBit == 1) SignalLevel.HIGH else SignalLevel.LOW
            
            // Only 0 selects the first branch; any other cpha value takes the else branch.
            if (cpha == 0) {
                // 前沿采样
                mosiPoints.add(SignalPoint(txLevel, 0.5f, txBit.toString()))
                misoPoints.add(SignalPoint(rxLevel, 0.5f, rxBit.toString()))
                sckPoints.add(SignalPoint(notCpolLevel, 0.5f))
                csPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
                
                mosiPoints.add(SignalPoint(txLevel, 0.5f))
                misoPoints.add(SignalPoint(rxLevel, 0.5f))
                sckPoints.add(SignalPoint(cpolLevel, 0.5f))
                csPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
            } else {
                // 后沿采样
                sckPoints.add(SignalPoint(cpolLevel, 0.5f))
                mosiPoints.add(SignalPoint(txLevel, 0.5f, txBit.toString()))
                misoPoints.add(SignalPoint(rxLevel, 0.5f, rxBit.toString()))
                csPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
                
                sckPoints.add(SignalPoint(notCpolLevel, 0.5f))
                mosiPoints.add(SignalPoint(txLevel, 0.5f))
                misoPoints.add(SignalPoint(rxLevel, 0.5f))
                csPoints.add(SignalPoint(SignalLevel.LOW, 0.5f))
            }
        }
    }
    
    // 片选取消
    csPoints.add(SignalPoint(SignalLevel.HIGH, 1f, "CS↑"))
    // After the last bit, SCK returns to its idle level for one unit, and both data lines rest
    // HIGH.
    sckPoints.add(SignalPoint(cpolLevel, 1f))
    mosiPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    misoPoints.add(SignalPoint(SignalLevel.HIGH, 1f))
    
    return listOf(
        SignalLine("CS", chipSelectColor, csPoints),
        SignalLine("SCK", clockColor, sckPoints, true),
        SignalLine("MOSI", dataColor, mosiPoints),
        SignalLine("MISO", androidx.compose.ui.graphics.Color(0xFF4CAF50), misoPoints)
    )
}
/**
 * 可滚动的时序图组件
 * 支持横向滚动、固定通道名称
 */
@Composable
fun ScrollableTimingDiagram(
    signals: List<SignalLine>,
    annotations: List<TimingAnnotation> = emptyList(),
    progress: Float = 1f,
    highlightBitIndex: Int = -1,
    showGrid: Boolean = true,
    showBitValues: Boolean = true,
    unitWidthDp: Dp = 32.dp,
    modifier: Modifier = Modifier
) {
    val textMeasurer = rememberTextMeasurer()
    val primaryColor = MaterialTheme.colorScheme.primary
    val surfaceColor = MaterialTheme.colorScheme.surface
    val gridColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
    val highlightColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f)
    
    // This single scroll state is shared by the horizontalScroll modifier and the LaunchedEffect
    // below, so the effect can move the visible window.
    val scrollState = rememberScrollState()
    val density = androidx.compose.ui.platform.LocalDensity.current
    
    // 计算总时间单位
    val timeUnit = signals.maxOfOrNull { signal ->
        signal.points.sumOf { it.duration.toDouble() }.toFloat()
    } ?: 1f
    
    // 转换为像素
    val unitWidthPx = with(density) { unitWidthDp.toPx() }
    // Units have a fixed on-screen width here, with a floor of 300 px. For example, 22 units × 32
    // dp at density 2 gives 64 px per unit and 1408 px in total.
    val totalWidthPx = (timeUnit * unitWidthPx).coerceAtLeast(300f)
    
    // 自动滚动到当前进度位置（让播放标记保持在可视区域约三分之二处）
    LaunchedEffect(progress, signals, scrollState.maxValue) {
        // The effect restarts whenever progress, signals or maxValue change. maxValue stays 0
        // until content wider than the viewport is laid out, and no scroll happens until then.
        if (signals.isNotEmpty() && scrollState.maxValue > 0) {
            // Progress at or below 0.01 snaps to the start, so a replay begins from the left edge.
            if (progress <= 0.01f) {
                // 播放开始时，滚动到最左边
                scrollState.scrollTo(0)
            } else if (progress > 0f && progress <= 1f) {
                // 播放中，让当前播放位置位于可视区域约2/3处
                val currentPosition = (progress * totalWidthPx).toInt()
                val viewportSize = scrollState.viewportSize
                // Subtracting two-thirds of the viewport puts the marker two-thirds across. With
                // position 1000 and viewport 600, the target is 600, and the marker appears at 400
                // of 600 px.
                val targetScroll = currentPosition - viewportSize + viewportSize / 3
                // Clamping to 0..maxValue stops early progress from scrolling negative and late
                // progress from scrolling past the end.
                val clampedScroll = targetScroll.coerceIn(0, scrollState.maxValue)
                scrollState.scrollTo(clampedScroll)
            }
        }
    }
    
    // The first child is a fixed 50 dp name column. The second takes the remaining width through
    // weight(1f) and scrolls horizontally.
    Row(
        modifier = modifier.background(surfaceColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 左侧固定区域：绘制信号名称
        Canvas(
            modifier = Modifier
                .width(50.dp)
                .fillMaxHeight()
                .background(surfaceColor)
        ) {
            val height = size.height
            val topMargin = 30f
            val bottomMargin = 40f
            // The 30 and 40 px margins match those of the waveform canvas, so each name lines up
            // with the middle of its waveform band.
            val signalHeight = (height - topMargin - bottomMargin) / signals.size
            
            // 绘制信号名称
            signals.forEachIndexed { index, signal ->
                val yOffset = topMargin + index * signalHeight + signalHeight / 2
                drawSignalName(
                    textMeasurer = textMeasurer,
                    name = signal.name,
                    x = 5f,
                    y = yOffset,
                    color = signal.color
                )
            }
        }
        
        // 右侧可滚动区域：绘制波形
        Box(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(scrollState),
            contentAlignment = Alignment.TopStart
        ) {
            // The canvas is 20 dp wider than the timeline, which leaves a little room after the
            // last unit inside the scroll area.
            Canvas(
                modifier = Modifier
                    .width(with(density) { totalWidthPx.toDp() } + 20.dp)
                    .fillMaxHeight()
            ) {
                val height = size.height
                val topMargin = 30f
                val bottomMargin = 40f
                val drawHeight = height - topMargin - bottomMargin
                val signalHeight = drawHeight / signals.size
                // Names live in the separate column, so the waveforms start at x 0.
                val leftMargin = 0f  // 左侧已经由名称区域处理
                
                // 绘制背景网格
                if (showGrid) {
                    // Grid lines follow unitWidthPx, but the midline spans totalWidthPx, which can
                    // be longer than the grid when the 300 px floor applies.
                    drawGrid(
                        startX = leftMargin,
                        startY = topMargin,
                        width = totalWidthPx,
                        height = drawHeight,
                        unitWidth = unitWidthPx,
                        totalUnits = timeUnit.toInt(),
                        gridColor = gridColor
                    )
                }
                
                // 绘制高亮区域
                if (highlightBitIndex >= 0 && signals.isNotEmpty()) {
                    // This uses the same first-signal offset rule as AdvancedTimingDiagram, scaled
                    // by the fixed unit width.
                    val signal = signals.first()
                    val startBit = minOf(highlightBitIndex, signal.points.size)
                    var timeOffset = 0f
                    for (i in 0 until startBit) {
                        timeOffset += signal.points[i].duration
                    }
                    val highlightWidth = if (highlightBitIndex < signal.points.size) {
                        signal.points[highlightBitIndex].duration
                    } else {
                        1f
                    }
                    
                    drawRect(
                        color = highlightColor,
                        topLeft = Offset(leftMargin + timeOffset * unitWidthPx, topMargin),
                        size = androidx.compose.ui.geometry.Size(
                            highlightWidth * unitWidthPx,
                            drawHeight
                        )
                    )
                }
                
                // 绘制每个信号波形
                signals.forEachIndexed { index, signal ->
                    val yOffset = topMargin + index * signalHeight + signalHeight / 2
                    
                    // 绘制信号波形
                    drawSignalWaveformScrollable(
                        signal = signal,
                        startX = leftMargin,
                        highY = yOffset - signalHeight * 0.3f,
                        lowY = yOffset + signalHeight * 0.3f,
                        unitWidth = unitWidthPx,
                        progress = progress,
                        showBitValues = showBitValues,
                        textMeasurer = textMeasurer
                    )
                }
                
                // 绘制标注
                annotations.forEach { annotation ->
                    if (annotation.startIndex / timeUnit <= progress) {
                        // The same progress test applies here: an annotation shows once startIndex
                        // / timeUnit is at or below progress.
                        drawAnnotation(
                            textMeasurer = textMeasurer,
                            annotation = annotation,
                            startX = leftMargin,
                            y = height - bottomMargin + 20f,
                            unitWidth = unitWidthPx,
                            color = annotation.color
                        )
                    }
                }
                
                // 绘制时间刻度
                drawTimeScale(
                    textMeasurer = textMeasurer, 
                    startX = leftMargin, 
                    y = 15f, 
                    unitWidth = unitWidthPx, 
                    totalUnits = timeUnit.toInt(), 
                    progress = progress
                )
                
                // 绘制进度指示线
                val progressX = leftMargin + totalWidthPx * progress
                // progressX scales totalWidthPx. That equals timeUnit × unitWidthPx unless the 300
                // px floor has raised it.
                drawLine(
                    color = primaryColor,
                    start = Offset(progressX, topMargin),
                    end = Offset(progressX, topMargin + drawHeight),
                    strokeWidth = 2f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 5f))
                )
            }
        }
    }
}

/**
 * 绘制信号波形（可滚动版本）
 */
private fun DrawScope.drawSignalWaveformScrollable(
    signal: SignalLine,
    startX: Float,
    highY: Float,
    lowY: Float,
    unitWidth: Float,
    progress: Float,
    showBitValues: Boolean,
    textMeasurer: androidx.compose.ui.text.TextMeasurer
) {
    // The tracing algorithm is the same as drawSignalWaveform: a path clipped at this signal's
    // duration × progress, 2 px slanted edges and labels placed at segment midpoints.
    val path = Path()
    var currentX = startX
    var currentY = if (signal.points.firstOrNull()?.level == SignalLevel.HIGH) highY else lowY
    
    val totalDuration = signal.points.sumOf { it.duration.toDouble() }.toFloat()
    val visibleWidth = totalDuration * unitWidth * progress
    
    path.moveTo(currentX, currentY)
    
    val endX = startX + visibleWidth
    
    signal.points.forEach { point ->
        val segmentWidth = point.duration * unitWidth
        val nextX = currentX + segmentWidth
        
        // Once a point starts past endX, currentX freezes and all remaining points are skipped.
        if (currentX <= endX) {
            val targetY = when (point.level) {
                SignalLevel.HIGH -> highY
                SignalLevel.LOW -> lowY
                SignalLevel.Z -> (highY + lowY) / 2
                SignalLevel.TRANSITION -> currentY
            }
            
            // 绘制垂直转换线
            if (targetY != currentY) {
                path.lineTo(currentX, currentY)
                path.lineTo(currentX + 2f, targetY)
            }
            
            // 绘制水平段
            path.lineTo(minOf(nextX, endX), targetY)
            
            // 绘制比特值标签
            if (showBitValues && point.label != null) {
                // A label appears only when its segment's midpoint lies before the cutoff.
                val labelX = currentX + segmentWidth / 2
                if (labelX < endX) {
                    val labelText = AnnotatedString(point.label)
                    // Labels here are slightly larger and more opaque than in the fit-to-width
                    // variant: 10 sp medium at 0.9 alpha, against 9 sp normal at 0.8.
                    val labelStyle = TextStyle(
                        color = signal.color.copy(alpha = 0.9f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                    val labelResult = textMeasurer.measure(labelText, labelStyle)
                    drawText(
                        labelResult,
                        topLeft = Offset(labelX - labelResult.size.width / 2, targetY - labelResult.size.height - 5f)
                    )
                }
            }
            
            // currentX advances by the full segment width even when the drawn run was clipped.
            currentX = nextX
            currentY = targetY
        }
    }
    
    drawPath(
        path = path,
        color = signal.color,
        style = Stroke(
            width = 3f,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
    )
    
    // 绘制起始点
    drawCircle(
        color = signal.color,
        radius = 4f,
        center = Offset(startX, if (signal.points.firstOrNull()?.level == SignalLevel.HIGH) highY else lowY)
    )
}

/**
 * 时序图：以可滚动方式绘制，highlightIndex 为第一条信号线上要高亮的点索引（-1 不高亮）。
 */
@Composable
fun TimingDiagram(
    signals: List<SignalLine>,
    annotations: List<TimingAnnotation> = emptyList(),
    progress: Float = 1f,
    highlightIndex: Int = -1,
    modifier: Modifier = Modifier
) {
    // This forwards to the scrollable diagram with the grid and bit values on and 32 dp per unit.
    // highlightIndex is passed through as highlightBitIndex.
    ScrollableTimingDiagram(
        signals = signals,
        annotations = annotations,
        progress = progress,
        highlightBitIndex = highlightIndex,
        modifier = modifier
    )
}
