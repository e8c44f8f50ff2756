/*
 * Shows one input example per bus protocol as a titled CodeExample, in the order UART, I2C, SPI,
 * 1-Wire, CAN. The content is a member extension of ColumnScope, so calling it needs both this
 * object and a Column receiver in scope.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object InputFormatHelp {
    @Composable
    fun ColumnScope.invoke() {
        // Each code string is example bytes, a newline, then the format line.
        CodeExample(
            title = "UART",
            code = "55 或 48 65 6C 6C 6F\n每个字节作为一帧数据发送"
        )
        CodeExample(
            title = "I2C",
            code = "50 00 FF\n格式：设备地址 + 寄存器地址 + 数据"
        )
        CodeExample(
            title = "SPI",
            code = "9F 或 03 00 00 00\n格式：命令字节 + 参数字节"
        )
        CodeExample(
            title = "1-Wire",
            code = "CC 44\n格式：ROM命令 + 功能命令"
        )
        // Here the ID is 01 23 and the data is 55 AA.
        CodeExample(
            title = "CAN",
            code = "01 23 55 AA\n格式：ID(2字节) + 数据"
        )
    }
}
