/*
 * Defines the app's text scale as fifteen TextStyle values, all on the platform default font
 * family, and bundles them into the public Typography object that a Material 3 theme can read. The
 * styles themselves are private, so screens reach them only by role, such as bodyMedium, not by
 * size. Sizes run from 57 sp down to 11 sp, and every style sets its own line height and letter
 * spacing.
 */
package com.evvito.study.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// M3 完整15级排版系统（Display 3 + Headline 3 + Title 3 + Body 3 + Label 3）
private val displayLarge = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 57.sp, letterSpacing = -0.25.sp, lineHeight = 64.sp
)
/**
 * Only displayLarge, just above, has negative letter spacing (-0.25 sp); the other styles use zero
 * or positive spacing, widest in the body and label sizes.
 */
private val displayMedium = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 45.sp, letterSpacing = 0.sp, lineHeight = 52.sp
)
private val displaySmall = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 36.sp, letterSpacing = 0.sp, lineHeight = 44.sp
)
private val headlineLarge = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 32.sp, letterSpacing = 0.sp, lineHeight = 40.sp
)
private val headlineMedium = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 28.sp, letterSpacing = 0.sp, lineHeight = 36.sp
)
private val headlineSmall = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 24.sp, letterSpacing = 0.sp, lineHeight = 32.sp
)
/**
 * titleLarge is the only Bold style here; titleMedium and titleSmall use Medium.
 */
private val titleLarge = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Bold, fontSize = 22.sp, letterSpacing = 0.sp, lineHeight = 28.sp
)
private val titleMedium = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium, fontSize = 16.sp, letterSpacing = 0.15.sp, lineHeight = 24.sp
)
private val titleSmall = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium, fontSize = 14.sp, letterSpacing = 0.1.sp, lineHeight = 20.sp
)
private val bodyLarge = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 16.sp, letterSpacing = 0.5.sp, lineHeight = 24.sp
)
private val bodyMedium = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 14.sp, letterSpacing = 0.25.sp, lineHeight = 20.sp
)
private val bodySmall = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 12.sp, letterSpacing = 0.4.sp, lineHeight = 16.sp
)
/**
 * labelLarge repeats titleSmall's values exactly, but the two are separate objects, so editing one
 * leaves the other unchanged.
 */
private val labelLarge = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium, fontSize = 14.sp, letterSpacing = 0.1.sp, lineHeight = 20.sp
)
private val labelMedium = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium, fontSize = 12.sp, letterSpacing = 0.5.sp, lineHeight = 16.sp
)
private val labelSmall = TextStyle(
    fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium, fontSize = 11.sp, letterSpacing = 0.5.sp, lineHeight = 16.sp
)

/**
 * Arguments are positional and must follow the constructor's order from displayLarge to
 * labelSmall; swapping two would compile but give a role the wrong style.
 */
val Typography = Typography(
    displayLarge, displayMedium, displaySmall,
    headlineLarge, headlineMedium, headlineSmall,
    titleLarge, titleMedium, titleSmall,
    bodyLarge, bodyMedium, bodySmall,
    labelLarge, labelMedium, labelSmall
)
