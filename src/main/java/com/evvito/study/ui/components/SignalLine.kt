package com.evvito.study.ui.components

import androidx.compose.ui.graphics.Color

/**
 * 一条信号线：名称、颜色与依次排列的信号点；isClock 标记时钟线（SCL、SCK）。
 */
data class SignalLine(
    val name: String,
    val color: Color,
    val points: List<SignalPoint>,
    val isClock: Boolean = false,
)
