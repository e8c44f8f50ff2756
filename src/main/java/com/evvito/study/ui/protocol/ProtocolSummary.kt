package com.evvito.study.ui.protocol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 特征摘要：信号线、通信方式与演示所用的字节。未知类型只显示标题。
 */
@Composable
fun ProtocolSummary(protocolType: String) {
    val signals = protocols.find { it.type == protocolType }?.signals?.joinToString(" / ") ?: ""
    val items = when (protocolType) {
        "uart" -> listOf("信号线" to signals, "通信方式" to "异步全双工", "演示数据" to "0x55 (LSB先发送)")
        "i2c" -> listOf("信号线" to signals, "通信方式" to "同步半双工", "演示数据" to "地址 0x50 + 数据 0xAB")
        "spi" -> listOf(
            "信号线" to signals,
            "通信方式" to "同步全双工 (Mode 0)",
            "演示数据" to "命令 " + listOf(0x9F).joinToString(" ", transform = SpiByteFormatter) + " (JEDEC ID)"
        )
        "onewire" -> listOf(
            "信号线" to signals,
            "通信方式" to "异步半双工",
            "常用命令" to listOf(0xCC, 0x44).joinToString(" ", transform = OneWireByteFormatter) + " (跳过ROM + 温度转换)"
        )
        "can" -> listOf("信号线" to signals, "通信方式" to "异步半双工 (差分)", "标识符" to "标准帧11位 / 扩展帧29位")
        else -> emptyList()
    }
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("特征摘要", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        items.forEach { (key, value) ->
            Row {
                Text(key, modifier = Modifier.width(72.dp), style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
                Text(value, style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace))
            }
        }
    }
}
