/*
 * Gives an integer the same uppercase 0x hex form used for single bytes.
 */
package com.evvito.study.ui.protocol

/** 将 SPI 单字节渲染成统一的 16 进制格式模板：`0xAB`。 */
internal object SpiByteFormatter : (Int) -> CharSequence {
    override fun invoke(v: Int): CharSequence {
        // Example: 5 becomes "05", so the result reads "0x05".
        val hex = v.toString(16).uppercase().padStart(2, '0')
        return "0x$hex"
    }
}
