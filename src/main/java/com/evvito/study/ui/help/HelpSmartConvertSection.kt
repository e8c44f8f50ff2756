package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 帮助页面 - 智能转换说明
 */
val HelpSmartConvertSection: @Composable ColumnScope.() -> Unit = {
    HelpText("智能转换可以将任意格式的题目文本转为JSON：")

    Spacer(modifier = Modifier.height(8.dp))

    StepItem("1", "复制题目", "从Word/PDF/网页等复制题目文本")
    StepItem("2", "粘贴文本", "在智能转换页面粘贴题目内容")
    StepItem("3", "一键转换", "点击「智能转换」按钮")
    StepItem("4", "预览结果", "检查转换后的JSON格式是否正确")
    StepItem("5", "导入题库", "确认无误后点击「导入到题库」")

    Spacer(modifier = Modifier.height(8.dp))

    HelpText("支持识别的格式：")
    HelpText("• 标准选择题格式（A. B. C. D.）")
    HelpText("• 判断题格式（正确/错误、对/错、√/×）")
    HelpText("• 多选题格式（多选、不定项选择）")
    HelpText("• 带题号格式（1. 2. 3. 或 一、二、三、）")

    Spacer(modifier = Modifier.height(8.dp))

    HelpText("💡 转换后请检查答案是否正确，AI可能有误")
}
