package com.evvito.study.ui.protocol

import androidx.compose.ui.graphics.Color

/**
 * color is a Compose UI Color, so this type depends on androidx.compose. icon is a short symbol
 * drawn as text.
 */
data class ProtocolInfo(
    val type: String,
    val name: String,
    val description: String,
    val signals: List<String>,
    val color: Color,
    val icon: String,
)
