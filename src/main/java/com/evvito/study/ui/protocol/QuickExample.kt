/*
 * Pairs a text label with a hex string.
 */
package com.evvito.study.ui.protocol

data class QuickExample(
    val label: String,
    val hex: String,
)
