/*
 * Renders the help screen under Robolectric and clicks through each tab, checking one known line
 * of the section it shows. It then presses the back button and checks that the navigation callback
 * ran. Each tab is scrolled into view before it is clicked, so a tab outside the visible part of
 * the tab row is still reached.
 */
package com.evvito.study.ui.help

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.evvito.study.RegisterComponentActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpScreenTest {
    /**
     * Order 0 makes this rule wrap the compose rule at order 1, so it is applied before the
     * compose rule starts its activity.
     */
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    @Test
    fun tabsShowTheirSectionsAndBackPops() {
        // Only the back callback sets this, so it stays false unless the back button reaches
        // onNavigateBack.
        var back = false
        rule.setContent { HelpScreen(onNavigateBack = { back = true }) }
        rule.onNodeWithText("使用帮助").assertExists()

        // One line per tab, from sections of each shape: content objects, top-level values,
        // ColumnScope functions and objects with a ColumnScope.invoke().
        val tabs = listOf(
            "刷题" to "刷题页面支持以下操作：",
            "题库导入" to "App支持多种题库导入方式：",
            "笔记" to "本编辑器采用 VS Code 风格设计：",
            "项目管理" to "项目管理模块让您可以：",
            "我的文件" to "我的文件模块用于管理办公文档：",
            "协议" to "在帧解析页面可以解析任意数据：",
            "数据管理" to "文件格式：evvito_backup_日期时间.json"
        )
        // The pairs are visited in list order. Each check runs after its tab's click, so a tab
        // that does not change the shown section fails on its own line.
        for ((tab, line) in tabs) {
            rule.onNodeWithText(tab).performScrollTo().performClick()
            rule.onNodeWithText(line).assertExists()
        }
        // The importer's type names, not the old ones.
        rule.onNodeWithText("• MULTI - 多选题").assertExists()
        rule.onNodeWithText("• JUDGE - 判断题").assertExists()

        // The back button is found by its content description, because it has no visible text.
        rule.onNodeWithContentDescription("返回").performClick()
        assertTrue(back)
    }
}
