package com.evvito.study.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 装饰色彩 - 用于特殊效果
 *
 * 这些颜色是不随浅色/深色主题变化的固定色彩，用于：
 * - 闪光效果、高亮效果
 * - 分割线
 * - 阴影效果
 * - 覆盖层
 *
 * 这些颜色在所有主题下保持一致。
 */
object DecorationColors {

    // ========== 闪光和高亮效果 ==========

    /** 浅色主题闪光效果 - 纯白 */
    val shimmerLight = Color(0xFFFFFFFF)

    /** 深色主题闪光效果 - 柔和白 */
    val shimmerDark = Color(0xFFF5F5F5)

    // ========== 分割线和边框 ==========

    /** 柔和分割线 */
    val dividerLight = Color(0xFFE0E0E0)

    // ========== 阴影效果 ==========

    /** 轻度阴影 - 10% 不透明度黑色 */
    val shadowLight = Color(0x1A000000)

    /** 中度阴影 - 20% 不透明度黑色 */
    val shadowMedium = Color(0x33000000)

    // ========== 覆盖层 ==========

    /** 浅色半透明覆盖层 */
    val overlayLight = Color(0x0DFFFFFF)

    /** 深色半透明覆盖层 */
    val overlayDark = Color(0x0D000000)
}
