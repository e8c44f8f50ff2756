/*
 * Describes one signal segment: a level, a duration that defaults to 1f, and a label that defaults
 * to null.
 */
package com.evvito.study.ui.components

data class SignalPoint(val level: SignalLevel, val duration: Float = 1f, val label: String? = null)
