/*
 * Lists five bus protocols in call order, each as a ProtocolItem given a short name and a one-line
 * description, stacked in the caller's Column.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.HelpSectionProtocols() {
    ProtocolItem("UART", "通用异步收发器，最常用的串口通信协议")
    ProtocolItem("I2C", "两线制同步串行总线，用于芯片间通信")
    ProtocolItem("SPI", "高速全双工同步串行总线")
    ProtocolItem("1-Wire", "单总线协议，如 DS18B20 温度传感器")
    ProtocolItem("CAN", "控制器局域网，汽车电子常用")
}
