/*
 * Compares the five bus protocols in two CodeExample blocks, first wire counts and then
 * communication modes. It is written as a ColumnScope member extension on its object.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ProtocolComparisonHelp {
    @Composable
    fun ColumnScope.invoke() {
        // One protocol per line, split by \n, in the same order in both blocks; extra spaces pad
        // shorter names.
        CodeExample(
            title = "通信线数",
            code = "UART: 2线 (TX/RX)\nI2C:  2线 (SCL/SDA)\nSPI:  4线 (SCK/MOSI/MISO/CS)\n1-Wire: 1线 (DQ)\nCAN:  2线 (CAN_H/CAN_L)"
        )
        // Each line states sync or async and half or full duplex for one protocol.
        CodeExample(
            title = "通信方式",
            code = "UART: 异步全双工\nI2C:  同步半双工\nSPI:  同步全双工\n1-Wire: 异步半双工\nCAN:  异步半双工"
        )
    }
}
