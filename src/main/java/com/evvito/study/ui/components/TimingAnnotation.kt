/*
 * Holds a labeled span between two Float indices, with a color that defaults to gray.
 */
package com.evvito.study.ui.components

import androidx.compose.ui.graphics.Color

data class TimingAnnotation(val startIndex: Float, val endIndex: Float, val label: String, val color: Color = Color.Gray)
