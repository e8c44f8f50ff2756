/*
 * Provides the shared building blocks the help sections are composed from: body text, numbered
 * steps, code blocks, labelled rows, chips and question-and-answer pairs. Most are a bold title
 * over a smaller, muted description. All take their colours and type styles from MaterialTheme, so
 * they follow the active theme. Several functions only forward to StepItem or ModeHelpItem, at
 * most adding a prefix mark, so changing those two restyles many sections at once. CodeExample's
 * scroll position is the only state kept.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** 帮助正文 */
@Composable
fun HelpText(text: String) {
    // Only vertical padding is applied. Callers that want an indent put leading spaces in the
    // text.
    Text(text, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 2.dp))
}

/** 带圆形序号的步骤说明 */
@Composable
fun StepItem(number: String, title: String, description: String) {
    // Centring the row vertically lines the 24dp circle up with the middle of the two-line title
    // and description.
    Row(modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The number is drawn exactly as the string given, with nothing computed, so "1" and "A"
        // both work.
        Box(
            modifier = Modifier.size(24.dp).background(MaterialTheme.colorScheme.primary, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(number, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onPrimary)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
            Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** 导入方式：与步骤同样的序号样式 */
@Composable
fun ImportMethodItem(number: String, title: String, description: String) {
    // This delegates straight to StepItem, so import methods and steps always look the same.
    StepItem(number, title, description)
}

/** 代码示例：标题加等宽字体代码块，长行可横向滚动 */
@Composable
fun CodeExample(title: String, code: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(title, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
        Spacer(Modifier.size(4.dp))
        Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceVariant, modifier = Modifier.fillMaxWidth()) {
            // Inside horizontalScroll the text gets unbounded width, so long code lines stay on
            // one line and scroll instead of wrapping. The padding comes after the scroll
            // modifier, so the 12dp margin scrolls with the text. rememberScrollState keeps the
            // offset across recompositions.
            Text(
                code,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.horizontalScroll(rememberScrollState()).padding(12.dp)
            )
        }
    }
}

/** 模式说明 */
@Composable
fun ModeHelpItem(title: String, description: String) {
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        // Only this heading uses the primary colour. That sets mode titles apart from the bold
        // plain titles in StepItem and ToolbarHelpItem.
        Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** 工具栏按钮说明：图标、名称、描述 */
@Composable
fun ToolbarHelpItem(icon: ImageVector, title: String, description: String) {
    Row(modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The description is null because the bold title beside the icon already names the button.
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
            Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** JSON 字段说明：字段名、是否必填、含义 */
@Composable
fun JsonFieldItem(name: String, required: String, description: String) {
    Row(modifier = Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(name, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(8.dp))
        Text(
            required,
            style = MaterialTheme.typography.labelSmall,
            color = if (required == "必填") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.width(8.dp))
        Text(description, style = MaterialTheme.typography.bodySmall)
    }
}

/** 功能特性说明 */
@Composable
fun FeatureItem(title: String, description: String) {
    // Forwards to ModeHelpItem with a "✓ " prefix added to the title.
    ModeHelpItem("✓ $title", description)
}

/** 一组标签（语言、分类、文件类型） */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LanguageChips(languages: List<String>) {
    // FlowRow moves chips to a new line when the current one is full, spacing them 6dp apart both
    // ways. An empty list draws no chips but still keeps the 4dp vertical padding.
    FlowRow(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        languages.forEach {
            Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
                Text(it, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
            }
        }
    }
}

/** 常见问题：问题与回答 */
@Composable
fun FAQItem(question: String, answer: String) {
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        // The "Q: " and "A: " prefixes are added here, so callers pass the bare question and
        // answer text.
        Text("Q: $question", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
        Text("A: $answer", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** 备份内容项 */
@Composable
fun BackupItem(title: String, description: String) {
    // Forwards to ModeHelpItem with a "• " prefix added to the title.
    ModeHelpItem("• $title", description)
}

/** 语法高亮示例：语法、效果说明、颜色 */
@Composable
fun SyntaxHighlightItem(syntax: String, description: String, color: Color) {
    Row(modifier = Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        // This background is a fixed dark colour that ignores the theme. The color argument is
        // therefore always shown against the same dark backdrop.
        Surface(shape = RoundedCornerShape(4.dp), color = Color(0xFF1E1E1E)) {
            Text(syntax, color = color, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
        }
        Spacer(Modifier.width(12.dp))
        Text(description, style = MaterialTheme.typography.bodySmall)
    }
}

/** 模板说明 */
@Composable
fun TemplateItem(name: String, description: String) {
    // TemplateItem, ProtocolItem and QuestionTypeItem all render exactly like ModeHelpItem.
    ModeHelpItem(name, description)
}

/** 协议说明 */
@Composable
fun ProtocolItem(name: String, description: String) {
    ModeHelpItem(name, description)
}

/** 题型说明 */
@Composable
fun QuestionTypeItem(name: String, description: String) {
    ModeHelpItem(name, description)
}
