package com.evvito.study.ui.components

/**
 * 信号电平：Z 画在高低电平正中，TRANSITION 保持前一电平。
 */
enum class SignalLevel { HIGH, LOW, Z, TRANSITION }
