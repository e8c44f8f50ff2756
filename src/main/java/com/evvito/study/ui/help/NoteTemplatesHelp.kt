/*
 * Lists the note templates as an intro line followed by eight TemplateItem rows, each pairing a
 * template name with its sections.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * These eight entries describe the toolbar presets by hand. Names and section lists must follow
 * the actual templates.
 */
@Composable
fun ColumnScope.NoteTemplatesHelp() {
    // The intro tells readers that templates open from the toolbar's template icon.
    HelpText("点击工具栏的模板图标，可选择预设模板：")
    TemplateItem("学习笔记", "包含今日内容、核心知识点、代码实践、问题、计划")
    TemplateItem("踩坑记录", "包含问题现象、错误信息、原因分析、解决方案、总结")
    TemplateItem("代码片段", "包含功能描述、代码实现、使用示例、注意事项")
    TemplateItem("项目文档", "包含项目简介、硬件清单、引脚配置、软件框架、使用说明")
    TemplateItem("调试记录", "包含调试目标、环境信息、调试步骤、测试结果、后续优化")
    TemplateItem("外设驱动", "包含外设信息、引脚连接、初始化代码、读写函数、使用示例")
    TemplateItem("通信协议", "包含协议名称、基本参数、帧格式、命令列表、示例代码")
    TemplateItem("算法笔记", "包含算法名称、应用场景、原理说明、代码实现、复杂度分析")
}
