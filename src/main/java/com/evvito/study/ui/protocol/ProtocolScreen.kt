package com.evvito.study.ui.protocol

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvito.study.ui.theme.GradientColors
import com.evvito.study.ui.theme.chipSelectColor
import com.evvito.study.ui.theme.clockColor
import com.evvito.study.ui.theme.dataColor
import com.evvito.study.ui.theme.signalHigh
import com.evvito.study.ui.theme.wrongRed

/**
 * 支持的通信协议；type 即路由 protocol/{type} 中的值。
 */
val protocols: List<ProtocolInfo> = listOf(
    ProtocolInfo("uart", "UART", "通用异步收发器，最常用的串口通信协议", listOf("TX", "RX"), dataColor, "📡"),
    ProtocolInfo("i2c", "I2C", "两线制同步串行总线，用于芯片间通信", listOf("SCL", "SDA"), clockColor, "🔗"),
    ProtocolInfo("spi", "SPI", "高速全双工同步串行总线", listOf("SCK", "MOSI", "MISO", "CS"), chipSelectColor, "⚡"),
    ProtocolInfo("onewire", "1-Wire", "单总线协议，如 DS18B20 温度传感器", listOf("DQ"), signalHigh, "🌡"),
    ProtocolInfo("can", "CAN", "控制器局域网，汽车电子常用", listOf("CAN_H", "CAN_L"), wrongRed, "🚗"),
)

/**
 * 协议页面（底部导航"协议"）：每种协议一张卡片，点击后以协议类型打开详情。
 */
@Composable
fun ProtocolScreen(onNavigateToDetail: (String) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(GradientColors.protocolGradientStart, GradientColors.protocolGradientEnd)
                        )
                    )
                    .padding(20.dp)
            ) {
                Text("通信协议", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(4.dp))
                Text("查看时序图动画，解析你输入的数据帧", color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
            }
        }
        items(protocols, key = { it.type }) { protocol ->
            ProtocolCard(protocol) { onNavigateToDetail(protocol.type) }
        }
    }
}

/**
 * 协议卡片：图标、名称、描述与信号线。
 */
@Composable
private fun ProtocolCard(protocol: ProtocolInfo, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = protocol.color.copy(alpha = 0.08f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(protocol.color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(protocol.icon, fontSize = 24.sp)
            }
            Spacer(Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(protocol.name, color = protocol.color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(
                    protocol.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                )
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    protocol.signals.forEach { signal ->
                        Surface(shape = RoundedCornerShape(6.dp), color = protocol.color.copy(alpha = 0.15f)) {
                            Text(
                                signal,
                                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                color = protocol.color,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
        }
    }
}
