/*
 * Defines top-level Compose Color constants: a light set and a dark set of Material-style scheme
 * roles, plus fixed colors for answer results, cards and timing-diagram drawing. Each role is
 * paired with an "on" color for content drawn on top of it. Each value is a 32-bit ARGB literal,
 * and every one here has alpha 0xFF, so all are fully opaque.
 */
package com.evvito.study.ui.theme

import androidx.compose.ui.graphics.Color

// 主色调
val md_theme_light_primary = Color(0xFF006C4C)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFF89F8C7)
val md_theme_light_onPrimaryContainer = Color(0xFF002114)

// 次要色调
val md_theme_light_secondary = Color(0xFF4D6356)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFCFE9D7)
val md_theme_light_onSecondaryContainer = Color(0xFF0A1F15)

// 第三色调
val md_theme_light_tertiary = Color(0xFF3D6472)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFC1E9FA)
val md_theme_light_onTertiaryContainer = Color(0xFF001F28)

// 错误色调
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)

// 背景和表面色
val md_theme_light_background = Color(0xFFFBFDF8)
val md_theme_light_onBackground = Color(0xFF191C1A)
/**
 * Surface holds the same value as background (0xFFFBFDF8), so the two cannot be told apart in the
 * light set.
 */
val md_theme_light_surface = Color(0xFFFBFDF8)
val md_theme_light_onSurface = Color(0xFF191C1A)
val md_theme_light_surfaceVariant = Color(0xFFDBE5DD)
val md_theme_light_onSurfaceVariant = Color(0xFF404943)
val md_theme_light_outline = Color(0xFF707972)
val md_theme_light_inverseOnSurface = Color(0xFFF0F1ED)
val md_theme_light_inverseSurface = Color(0xFF2E312E)
/**
 * Light inversePrimary equals dark primary (0xFF6CDBAC), and dark inversePrimary equals light
 * primary (0xFF006C4C), so the two sets mirror each other and must be edited together.
 */
val md_theme_light_inversePrimary = Color(0xFF6CDBAC)
/**
 * Repeats primary (0xFF006C4C); changing primary alone leaves the tint on the old value.
 */
val md_theme_light_surfaceTint = Color(0xFF006C4C)
val md_theme_light_outlineVariant = Color(0xFFBFC9C1)
val md_theme_light_scrim = Color(0xFF000000)

// 深色主题
val md_theme_dark_primary = Color(0xFF6CDBAC)
val md_theme_dark_onPrimary = Color(0xFF003826)
val md_theme_dark_primaryContainer = Color(0xFF005138)
/**
 * Reuses the light primaryContainer value (0xFF89F8C7); the dark on-secondary and on-tertiary
 * container colors likewise reuse their light container values.
 */
val md_theme_dark_onPrimaryContainer = Color(0xFF89F8C7)

val md_theme_dark_secondary = Color(0xFFB3CCBC)
val md_theme_dark_onSecondary = Color(0xFF1F352A)
val md_theme_dark_secondaryContainer = Color(0xFF354B3F)
val md_theme_dark_onSecondaryContainer = Color(0xFFCFE9D7)

val md_theme_dark_tertiary = Color(0xFFA5CDDE)
val md_theme_dark_onTertiary = Color(0xFF063543)
val md_theme_dark_tertiaryContainer = Color(0xFF244C5A)
val md_theme_dark_onTertiaryContainer = Color(0xFFC1E9FA)

val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)

val md_theme_dark_background = Color(0xFF191C1A)
val md_theme_dark_onBackground = Color(0xFFE1E3DF)
val md_theme_dark_surface = Color(0xFF191C1A)
val md_theme_dark_onSurface = Color(0xFFE1E3DF)
val md_theme_dark_surfaceVariant = Color(0xFF404943)
val md_theme_dark_onSurfaceVariant = Color(0xFFBFC9C1)
val md_theme_dark_outline = Color(0xFF89938C)
/**
 * Equals the dark background (0xFF191C1A).
 */
val md_theme_dark_inverseOnSurface = Color(0xFF191C1A)
val md_theme_dark_inverseSurface = Color(0xFFE1E3DF)
val md_theme_dark_inversePrimary = Color(0xFF006C4C)
val md_theme_dark_surfaceTint = Color(0xFF6CDBAC)
val md_theme_dark_outlineVariant = Color(0xFF404943)
val md_theme_dark_scrim = Color(0xFF000000)

// 自定义颜色 - 用于答题结果
val correctGreen = Color(0xFF4CAF50)
val wrongRed = Color(0xFFF44336)

// 自定义颜色 - 用于卡片
val cardFront = Color(0xFFFFF8E1)
val cardBack = Color(0xFFE3F2FD)

// 自定义颜色 - 用于时序图
val signalHigh = Color(0xFF4CAF50)
/**
 * Shares 0xFF2196F3 with dataColor, and signalHigh shares 0xFF4CAF50 with correctGreen; these are
 * separate constants, so editing one does not change the other.
 */
val signalLow = Color(0xFF2196F3)
val signalZ = Color(0xFF9E9E9E)
val clockColor = Color(0xFFFF9800)
val dataColor = Color(0xFF2196F3)
val chipSelectColor = Color(0xFF9C27B0)
