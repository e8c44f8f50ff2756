package com.evvito.study.ui.theme

import androidx.compose.ui.unit.dp

/**
 * 间距
 */
object Spacing {
    /** 列表末尾留白 */
    val XXL = 48.dp
}
