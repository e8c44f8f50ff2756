/*
 * Checks the code import preview dialog. The title field starts as the file name without its last
 * extension, importing passes the title and the whole content, and a cleared title falls back to
 * the full file name. Also checks that getLanguageFromExtension ignores case and returns an empty
 * string for unknown or missing extensions.
 */
package com.evvito.study.ui.note

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.evvito.study.RegisterComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileImportPreviewDialogTest {
    @get:Rule(order = 0) val register = RegisterComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()

    @Test
    fun importHandsTheEditedTitleAndWholeContentOn() {
        var imported: Pair<String, String>? = null
        rule.setContent {
            FileImportPreviewDialog("uart.driver.c", "void init(void);", onDismiss = {}, onImport = { t, c -> imported = t to c })
        }
        // onNode throws if several nodes match, so this proves the dialog has exactly one editable
        // field.
        rule.onNode(hasSetTextAction()).assertExists()
        // Only the last extension is removed, so uart.driver.c gives uart.driver.
        rule.onNodeWithText("uart.driver").assertExists()
        rule.onNodeWithText("导入").performClick()
        assertEquals("uart.driver" to "void init(void);", imported)

        // A cleared title falls back to the file name.
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        rule.onNodeWithText("导入").performClick()
        assertEquals("uart.driver.c", imported?.first)
    }

    @Test
    fun languageFollowsTheExtension() {
        // "a.H" gives c, so case is ignored. A name with no dot and the txt extension both give
        // the empty string.
        assertEquals(listOf("c", "cpp", "python", "kotlin", "", ""),
            listOf("a.H", "b.hpp", "c.py", "d.kt", "README", "e.txt").map(::getLanguageFromExtension))
    }
}
