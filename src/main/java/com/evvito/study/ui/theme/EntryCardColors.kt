package com.evvito.study.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 入口卡片色彩 - 入口图标的固定色彩
 * 每个图标都有独特的背景色、图标色和光晕色
 * 这些颜色是不随浅色/深色主题变化的固定色彩
 */
object EntryCardColors {
    // ========== 项目入口 ==========
    /** 项目入口 - 背景色 */
    val projectBackground = Color(0xFFE3F2FD)
    /** 项目入口 - 图标色 */
    val projectIcon = Color(0xFF1976D2)
    /** 项目入口 - 光晕色 */
    val projectAccent = Color(0xFF42A5F5)

    // ========== 代码入口 ==========
    /** 代码入口 - 背景色 */
    val codeBackground = Color(0xFFF3E5F5)
    /** 代码入口 - 图标色 */
    val codeIcon = Color(0xFF7B1FA2)
    /** 代码入口 - 光晕色 */
    val codeAccent = Color(0xFFAB47BC)

    // ========== 踩坑入口 ==========
    /** 踩坑入口 - 背景色 */
    val pitfallBackground = Color(0xFFFFF3E0)
    /** 踩坑入口 - 图标色 */
    val pitfallIcon = Color(0xFFE65100)
    /** 踩坑入口 - 光晕色 */
    val pitfallAccent = Color(0xFFFF9800)

    // ========== 快速笔记入口 ==========
    /** 快速笔记入口 - 背景色 */
    val quickNoteBackground = Color(0xFFE8F5E9)
    /** 快速笔记入口 - 图标色 */
    val quickNoteIcon = Color(0xFF2E7D32)
    /** 快速笔记入口 - 光晕色 */
    val quickNoteAccent = Color(0xFF66BB6A)

    // ========== 卡片入口 ==========
    /** 卡片入口 - 背景色 */
    val cardBackground = Color(0xFFE0F7FA)
    /** 卡片入口 - 图标色 */
    val cardIcon = Color(0xFF00838F)
    /** 卡片入口 - 光晕色 */
    val cardAccent = Color(0xFF26C6DA)

    // ========== 错题本入口 ==========
    /** 错题本入口 - 背景色 */
    val wrongBookBackground = Color(0xFFFFEBEE)
    /** 错题本入口 - 图标色 */
    val wrongBookIcon = Color(0xFFC62828)
    /** 错题本入口 - 光晕色 */
    val wrongBookAccent = Color(0xFFEF5350)

    // ========== 统计入口 ==========
    /** 统计入口 - 背景色 */
    val statsBackground = Color(0xFFE8EAF6)
    /** 统计入口 - 图标色 */
    val statsIcon = Color(0xFF303F9F)
    /** 统计入口 - 光晕色 */
    val statsAccent = Color(0xFF5C6BC0)

    // ========== 文档入口 ==========
    /** 文档入口 - 背景色 */
    val documentBackground = Color(0xFFFBE9E7)
    /** 文档入口 - 图标色 */
    val documentIcon = Color(0xFFBF360C)
    /** 文档入口 - 光晕色 */
    val documentAccent = Color(0xFFFF7043)
}
