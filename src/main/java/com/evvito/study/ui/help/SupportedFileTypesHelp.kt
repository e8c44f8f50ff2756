/*
 * Shows the supported office formats twice: ten name chips through LanguageChips, then after an 8
 * dp gap an extension table of six lines under a heading. The chip list is built inline with
 * listOf, so changing the formats means editing this call as well as the table.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 支持文件类型帮助内容
 */
@Composable
fun ColumnScope.SupportedFileTypesHelp() {
    // 文件类型 Chips
    LanguageChips(
        languages = listOf("PDF", "Word", "Excel", "PPT", "WPS文字", "WPS表格", "WPS演示", "TXT", "RTF", "CSV")
    )

    // The chips list ten names while the table below groups them, with three WPS chips sharing one
    // extension line. Keep both lists in step.
    Spacer(modifier = Modifier.height(8.dp))

    HelpText(text = "文件扩展名对照：")
    HelpText(text = "• PDF: .pdf")
    HelpText(text = "• Word: .doc, .docx")
    HelpText(text = "• Excel: .xls, .xlsx")
    HelpText(text = "• PPT: .ppt, .pptx")
    HelpText(text = "• WPS: .wps, .et, .dps")
    // The TXT, RTF and CSV chips share this single text line.
    HelpText(text = "• 文本: .txt, .rtf, .csv")
}
