package com.evvito.study.ui.protocol

import androidx.compose.ui.graphics.Color

/**
 * color is a Compose UI Color, so this type depends on androidx.compose.
 */
data class ProtocolInfo(
    val type: String,
    val name: String,
    val description: String,
    val signals: List<String>,
    val color: Color,
)
