/*
 * Lays out the import walkthrough as five StepItem rows in call order, each given a step label
 * from "1" to "5" as a string, then two lines of text.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.WeChatImportStepsHelp() {
    // The second and third arguments are written as Unicode escapes; Kotlin resolves these at
    // compile time, so they display the same as literal characters would.
    StepItem("1", "\u70b9\u51fb\u4ece\u5fae\u4fe1\u5bfc\u5165", "\u5e94\u7528\u4f1a\u81ea\u52a8\u6253\u5f00\u5fae\u4fe1")
    StepItem("2", "\u627e\u5230\u6587\u4ef6", "\u5728\u804a\u5929\u8bb0\u5f55\u6216\u6587\u4ef6\u4f20\u8f93\u52a9\u624b\u4e2d\u627e\u5230\u6587\u4ef6")
    StepItem("3", "\u6253\u5f00\u6587\u4ef6", "\u70b9\u51fb\u6587\u4ef6\uff0c\u9009\u62e9\u300c\u7528\u5176\u4ed6\u5e94\u7528\u6253\u5f00\u300d")
    StepItem("4", "\u9009\u62e9\u672c\u5e94\u7528", "\u5728\u5e94\u7528\u5217\u8868\u4e2d\u9009\u62e9\u300c\u8702\u9e1f\u5b66\u4e60\u52a9\u624b\u300d")
    StepItem("5", "\u81ea\u52a8\u5bfc\u5165", "\u6587\u4ef6\u4f1a\u81ea\u52a8\u5bfc\u5165\u5230\u300c\u6211\u7684\u6587\u4ef6\u300d")
}
