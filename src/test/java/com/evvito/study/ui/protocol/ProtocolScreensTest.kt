/*
 * Drives the protocol list, a protocol's detail screen and the frame parser screen through the
 * Compose test rule under Robolectric. Each navigation callback is recorded in a local variable so
 * the type string it passes can be compared. The detail test turns off the main clock's
 * auto-advance to step the playback animation by hand. The last three tests call the demo signal
 * generators directly and compare levels and widths at the points labelled as bits.
 */
package com.evvito.study.ui.protocol

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.evvito.study.RegisterComponentActivity
import com.evvito.study.ui.components.SignalLevel
import com.evvito.study.ui.components.SignalPoint
import com.evvito.study.ui.components.generateSpiSignals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The protocol tab's three screens as a user runs them. */
@RunWith(RobolectricTestRunner::class)
class ProtocolScreensTest {
    /**
     * Order 0 wraps the compose rule, so its setup runs before the compose rule starts its
     * activity.
     */
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    @Test
    fun protocolListShowsEveryProtocolAndOpensItsType() {
        var opened: String? = null
        rule.setContent { ProtocolScreen(onNavigateToDetail = { opened = it }) }
        // Each item is scrolled into view before its description is looked up, because off-screen
        // entries may not be in the semantics tree.
        protocols.forEach { protocol ->
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(protocol.name))
            rule.onNodeWithText(protocol.description).assertExists()
        }
        rule.onNodeWithText("CAN_H").assertExists()
        // Tapping an entry passes its type, not its display name.
        rule.onNodeWithText("1-Wire").performClick()
        assertEquals("onewire", opened)
        assertEquals(listOf("uart", "i2c", "spi", "onewire", "can"), protocols.map { it.type })
    }

    @Test
    fun detailPlaysStepsAndOpensTheParser() {
        var parser: String? = null
        rule.setContent { ProtocolDetailScreen("uart", onNavigateBack = {}, onNavigateToFrameParser = { parser = it }) }
        rule.onNodeWithText("特征摘要").assertExists()
        rule.onNodeWithText("TX / RX").assertExists()
        rule.onNodeWithText("波特率: ").assertExists()
        rule.onNodeWithText("发送数据线").assertExists()
        // The UART demo is 12 units long: a step is 1/12, fast-forward and rewind 4/12.
        rule.onNodeWithContentDescription("步进").performClick()
        rule.onNodeWithText("进度: 8%, 动画时长: 1800ms").assertExists()
        rule.onNodeWithContentDescription("快进").performClick()
        // Starting from 1/12, fast-forward adds 4/12 to reach 5/12, about 41.7%, shown as 42%.
        // Rewinding then takes it back to 1/12.
        rule.onNodeWithText("进度: 42%", substring = true).assertExists()
        rule.onNodeWithContentDescription("后退").performClick()
        rule.onNodeWithText("进度: 8%", substring = true).assertExists()
        // Changing speed keeps the progress and only changes the duration shown.
        rule.onNodeWithText("2x").performClick()
        rule.onNodeWithText("进度: 8%, 动画时长: 1000ms").assertExists()
        rule.onNodeWithContentDescription("重置").performClick()
        rule.onNodeWithText("进度: 0%", substring = true).assertExists()

        // With auto-advance off, the clock moves only when the test advances it, so the playing
        // state can be seen after one frame.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("播放").performClick()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithContentDescription("暂停").assertExists()
        // 2000 ms exceeds the 1800 ms run at 1x, so playback ends at 100% and the button returns
        // to play.
        rule.mainClock.advanceTimeBy(2000)
        rule.onNodeWithText("进度: 100%", substring = true).assertExists()
        rule.onNodeWithContentDescription("播放").assertExists()

        rule.onNodeWithContentDescription("数据解析").performClick()
        assertEquals("uart", parser)
    }

    @Test
    fun parserParsesAQuickExampleAndTypedInput() {
        rule.setContent { FrameParserScreen(protocolType = "uart", onNavigateBack = {}) }
        // The quick example button fills the input with that text's bytes in hex.
        rule.onNodeWithText("Hello").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("48 65 6C 6C 6F").assertExists()
        rule.onNodeWithText("解析").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("解析成功").assertExists()
        rule.onNodeWithText("\"Hello\"").assertExists()
        rule.onNodeWithText("时序图").assertExists()
        rule.onNodeWithText("播放").assertExists()
        rule.onNodeWithText("动画时长: 7800ms, 速度: 1.0x").assertExists()
        // Typing drops the result; "ZZ" has no hex pair.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("ZZ")
        rule.onNodeWithText("时序图").assertDoesNotExist()
        rule.onNodeWithText("解析").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("解析失败").assertExists()
        rule.onNodeWithText("请输入有效的十六进制数据").assertExists()
    }

    @Test
    fun oneWireDemoDrawsZeroAsLongLowLikeTheParser() {
        // first holds the signal lines, and 1-Wire has exactly one. The first point labelled "0"
        // and the point after it must be a 0.8 low then a 0.2 high. A "1" starts with a 0.2 low.
        val points = generateDemoSignals("onewire").first.single().points
        val zero = points.indexOfFirst { it.label == "0" }
        assertEquals(listOf(SignalPoint(SignalLevel.LOW, 0.8f, "0"), SignalPoint(SignalLevel.HIGH, 0.2f)), points.subList(zero, zero + 2))
        val one = points.indexOfFirst { it.label == "1" }
        assertEquals(SignalPoint(SignalLevel.LOW, 0.2f, "1"), points[one])
    }

    @Test
    fun canDemoDrawsZeroDominantLikeItsDescription() {
        // CAN has two lines. For a "0" CAN_H goes high and CAN_L low; for a "1" CAN_H is low.
        val (canH, canL) = generateDemoSignals("can").first
        assertEquals(SignalLevel.HIGH, canH.points.first { it.label == "0" }.level)
        assertEquals(SignalLevel.LOW, canH.points.first { it.label == "1" }.level)
        assertEquals(SignalLevel.LOW, canL.points.first { it.label == "0" }.level)
    }

    @Test
    fun spiClockPhaseOneMovesTheClockHalfABitAgainstTheData() {
        // One byte, 0x80, so the first data bit is 1 and the rest are 0. The clock phase must not
        // change MOSI.
        fun line(cpha: Int, name: String) = generateSpiSignals(listOf(0x80), cpha = cpha).first { it.name == name }.points
        assertEquals(line(0, "MOSI"), line(1, "MOSI"))
        // The first bit starts at index 1: mode 0 leaves idle with it, mode 1 half a unit later.
        assertEquals(listOf(SignalLevel.HIGH, SignalLevel.LOW), line(0, "SCK").subList(1, 3).map { it.level })
        assertEquals(listOf(SignalLevel.LOW, SignalLevel.HIGH), line(1, "SCK").subList(1, 3).map { it.level })
    }
}
