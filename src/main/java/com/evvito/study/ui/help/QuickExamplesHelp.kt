/*
 * Lists the preset quick examples per protocol as an intro and five bullets. Like InputFormatHelp,
 * it is a ColumnScope member extension on its object.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object QuickExamplesHelp {
    @Composable
    fun ColumnScope.invoke() {
        // Protocol order matches the format examples in InputFormatHelp; keep both lists in
        // step.
        HelpText("每种协议都提供了常用的快捷示例：")
        
        HelpText("• UART：0x55、Hello字符串、AT命令")
        HelpText("• I2C：EEPROM、MPU6050、OLED、BMP280")
        HelpText("• SPI：JEDEC ID、读状态、扇区擦除")
        HelpText("• 1-Wire：读ROM、跳过ROM、温度转换")
        HelpText("• CAN：标准帧、数据帧、远程帧")
    }
}
