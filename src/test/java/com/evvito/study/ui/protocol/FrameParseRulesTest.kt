/*
 * Checks parseFrame against each protocol's decoding rules and its error messages. parseFrame
 * takes a protocol type and a hex string and returns validity, an error message and a list of
 * named fields. The fields and error helpers assert validity first, so a case with the wrong
 * outcome fails before any value is compared.
 */
package com.evvito.study.ui.protocol

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** parseFrame's rules per protocol, and its error paths. */
class FrameParseRulesTest {
    /**
     * Maps field name to value; if two fields shared a name, the later one would win. The error
     * message becomes the assertion text when parsing fails.
     */
    private fun fields(type: String, hex: String): Map<String, String> {
        val result = parseFrame(type, hex)
        assertTrue(result.errorMessage ?: "", result.isValid)
        return result.fields.associate { it.name to it.value }
    }

    private fun error(type: String, hex: String): String? =
        parseFrame(type, hex).also { assertFalse(it.isValid) }.errorMessage

    @Test
    fun uartJoinsPrintableBytesAndCountsTenBitsEach() {
        // Five bytes at ten bits each make the 50-bit frame length.
        val f = fields("uart", "48 65 6C 6C 6F")
        assertEquals("\"Hello\"", f["ASCII字符串"])
        assertEquals("50 位", f["帧总长度"])
        assertEquals("0x48", f["字节 1"])
        // One printable character is no string; pairs are read without spaces too.
        assertNull(fields("uart", "55")["ASCII字符串"])
        // "ABC" splits into "AB" and "C", so the leftover digit becomes the second byte, 0x0C.
        assertEquals("0x0C", fields("uart", "ABC")["字节 2"])
    }

    @Test
    fun i2cTakesSevenBitAddressDeviceHintAndRegister() {
        val f = fields("i2c", "50 00 FF")
        assertEquals("0x50", f["7位设备地址"])
        assertEquals("EEPROM (AT24Cxx)", f["识别设备"])
        assertEquals("00 FF", f["数据字节"])
        assertEquals("0x00", f["寄存器地址"])
        // 0xA0 keeps only its low seven bits, giving 0x20. With a single data byte there is no
        // register address, while "50 00 FF" reports its first data byte as one.
        val masked = fields("i2c", "A0 01")
        assertEquals("0x20", masked["7位设备地址"])
        assertNull(masked["寄存器地址"])
    }

    @Test
    fun spiNamesCommandAndReadsFlashAddressOnlyForAddressedCommands() {
        val read = parseFrame("spi", "03 01 02 03").fields
        assertEquals("0x03", read[0].value)
        assertEquals("Read Data (读数据)", read[0].description)
        // Command 0x03 is followed by a three-byte address, and four bytes give 32 bits.
        assertEquals("0x010203", read.first { it.name == "Flash地址" }.value)
        assertEquals("32 位", read.last().value)
        // 0x9F takes no address, so its three following bytes are not read as one.
        assertNull(fields("spi", "9F 00 00 00")["Flash地址"])
    }

    @Test
    fun oneWireNamesRomAndFunctionCommands() {
        val f = parseFrame("onewire", "CC 44").fields
        assertEquals(listOf("0x44", "温度转换"), listOf(f[1].value, f[1].description))
        assertEquals("跳过ROM (Skip ROM)", f[0].description)
        assertEquals("01 02", fields("onewire", "CC BE 01 02")["附加数据"])
    }

    @Test
    fun canReadsElevenBitIdDataAndRemoteFrame() {
        // The first two bytes hold the 11-bit ID 0x123. The remaining 0x55AA gives DLC 2 and value
        // 21930.
        val f = parseFrame("can", "01 23 55 AA").fields.associateBy { it.name }
        assertEquals("0x123", f.getValue("标准帧ID").value)
        assertEquals("DLC = 2 字节", f.getValue("数据场").description)
        assertEquals("21930", f.getValue("16位数值").value)
        // 0xFFFF is cut to 11 bits, giving 0x7FF. With no data bytes after the ID, the frame
        // counts as remote.
        assertEquals("0x7FF", fields("can", "FF FF")["标准帧ID"])
        assertEquals("远程帧 (RTR)", fields("can", "01 23")["帧类型"])
    }

    @Test
    fun errorPaths() {
        assertEquals("CAN帧至少需要2字节ID", error("can", "01"))
        assertEquals("请输入有效的十六进制数据", error("uart", "ZZ"))
        assertEquals("请输入有效的十六进制数据", error("spi", "  "))
        assertEquals("不支持的协议类型", error("usb", "01"))
    }
}
