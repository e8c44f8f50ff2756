package com.evvito.study.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 渐变色彩 - 用于卡片、横幅等的渐变背景
 * 这些颜色是不随浅色/深色主题变化的固定色彩
 */
object GradientColors {
    // ========== 测验相关渐变 ==========
    /** 测验渐变起始色 - 青绿色 */
    val quizGradientStart = Color(0xFF00C9A7)
    /** 测验渐变结束色 - 青蓝色 */
    val quizGradientEnd = Color(0xFF00B4DB)

    // ========== 随堂笔记横幅渐变 ==========
    /** 随堂笔记渐变起始色 - 浅橙 */
    val noteGradientStart = Color(0xFFFFB347)
    /** 随堂笔记渐变结束色 - 金黄 */
    val noteGradientEnd = Color(0xFFFFCC33)

    // ========== 协议相关渐变 ==========
    /** 协议渐变起始色 - 蓝紫色 */
    val protocolGradientStart = Color(0xFF667EEA)
    /** 协议渐变结束色 - 紫色 */
    val protocolGradientEnd = Color(0xFF764BA2)

    // ========== 卡片预览渐变 ==========
    /** 卡片渐变起始色 - 青绿色 */
    val cardGradientStart = Color(0xFF11998E)
    /** 卡片渐变结束色 - 亮绿色 */
    val cardGradientEnd = Color(0xFF38EF7D)

    // ========== 成就/奖励渐变 ==========
    /** 成就渐变起始色 - 橙色 */
    val achievementGradientStart = Color(0xFFF7971E)
    /** 成就渐变结束色 - 金黄色 */
    val achievementGradientEnd = Color(0xFFFFD200)
}
