/*
 * Renders Markdown text as a column of Compose Text items, one per source line, except that a
 * fenced code block becomes a single monospace block. Each line takes the style of the first
 * prefix rule it matches. Heading, list, quote and paragraph text then goes through inline, which
 * turns bold, strike, code and italic spans into an AnnotatedString. Table lines are shown raw,
 * and anything unmatched, including numbered lists and blank lines, becomes a body paragraph.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/** 行内标记：**粗体**、~~删除线~~、`代码`、*斜体* */
private val inlinePattern = Regex("""\*\*(.+?)\*\*|~~(.+?)~~|`(.+?)`|\*(.+?)\*""")

/**
 * Walks the regex matches left to right, appending the plain text between them and then the
 * captured inner text with its style, so the markers themselves are dropped. "a **b** `c`" gives
 * "a ", bold "b", " " and monospace "c".
 */
private fun inline(text: String): AnnotatedString = buildAnnotatedString {
    var last = 0
    for (m in inlinePattern.findAll(text)) {
        append(text.substring(last, m.range.first))
        // Groups that did not take part in a match are empty strings, so the first non-empty one
        // identifies the alternative. Because "**" comes before "*" in the pattern, "**b**" is
        // bold rather than italic.
        val (bold, strike, code, italic) = m.destructured
        when {
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
            strike.isNotEmpty() -> withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) { append(strike) }
            code.isNotEmpty() -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = Color(0x22888888))) { append(code) }
            else -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(italic) }
        }
        // Skips past the closing marker; because the groups are lazy, "**a** **b**" yields two
        // separate bold spans.
        last = m.range.last + 1
    }
    append(text.substring(last))
}

/** Markdown 预览（预览模式与分屏模式右侧） */
@Composable
fun MarkdownPreview(markdown: String, modifier: Modifier = Modifier) {
    val typography = MaterialTheme.typography
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        val lines = markdown.lines()
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            when {
                // Fences are found after trimming leading spaces, and any language name after ```
                // is ignored.
                line.trimStart().startsWith("```") -> {
                    // 代码块：收集到下一个 ``` 为止
                    val end = (i + 1 until lines.size).firstOrNull { lines[it].trimStart().startsWith("```") } ?: lines.size
                    // The block ends at the next fence line, or at lines.size when it is never
                    // closed, in which case the rest of the document is shown as code.
                    Text(
                        text = lines.subList(i + 1, end).joinToString("\n"),
                        fontFamily = FontFamily.Monospace,
                        style = typography.bodySmall,
                        modifier = Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .padding(8.dp)
                    )
                    // With i set to end, the i++ below steps over the closing fence: ["```c", "x",
                    // "```", "y"] shows "x" as code and then "y" as text.
                    i = end
                }
                // Headings need the marker at column 0 followed by a space, so "#Title" falls
                // through to a paragraph.
                line.startsWith("### ") -> Text(inline(line.drop(4)), style = typography.titleMedium)
                line.startsWith("## ") -> Text(inline(line.drop(3)), style = typography.titleLarge)
                line.startsWith("# ") -> Text(inline(line.drop(2)), style = typography.headlineSmall)
                line.trim() == "---" -> HorizontalDivider()
                // Task items are tested before "- ", because they also start with it.
                line.startsWith("- [ ] ") -> Text(inline("☐ " + line.drop(6)))
                line.startsWith("- [x] ") -> Text(inline("☑ " + line.drop(6)))
                line.startsWith("- ") -> Text(inline("• " + line.drop(2)))
                line.startsWith("> ") -> Text(inline(line.drop(2)), color = Color(0xFF2E7D32), fontStyle = FontStyle.Italic)
                // Table rows are shown as written, with no inline parsing and no column layout.
                line.startsWith("|") -> Text(line, fontFamily = FontFamily.Monospace, style = typography.bodySmall)
                else -> Text(inline(line), style = typography.bodyMedium)
            }
            i++
        }
    }
}
