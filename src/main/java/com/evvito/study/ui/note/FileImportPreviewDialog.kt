/*
 * Shows a text file's contents before it becomes a note: an editable title, the full character
 * count and a scrolling monospace preview of the start of the text, with import and cancel
 * buttons. The preview is cut to PREVIEW_CHARS, but onImport always receives the whole content. A
 * blank title falls back to the full file name, extension included. getLanguageFromExtension maps
 * the last extension, case-insensitively, to a language name: "Main.KT" gives "kotlin" and
 * "README" gives an empty string.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** 预览里最多显示的字符数 */
private const val PREVIEW_CHARS = 2000

/**
 * 文本文件导入预览：标题默认取去掉扩展名的文件名，可修改；确认后以 (标题, 全文) 调用 [onImport]。
 */
@Composable
fun FileImportPreviewDialog(
    fileName: String,
    content: String,
    onDismiss: () -> Unit,
    onImport: (title: String, content: String) -> Unit
) {
    // Keyed on fileName, so edits survive recomposition but a new file resets the title.
    // "notes.txt" starts as "notes", and "README" stays "README".
    val title = remember(fileName) { mutableStateOf(fileName.substringBeforeLast('.')) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("导入为笔记") },
        text = {
            Column {
                OutlinedTextField(
                    value = title.value,
                    onValueChange = TitleChangeHandler(title),
                    label = { Text("笔记标题") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // Counts the whole content in UTF-16 chars, not just the previewed part.
                Text(
                    "共 ${content.length} 字",
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
                Surface(color = MaterialTheme.colorScheme.surfaceVariant, shape = MaterialTheme.shapes.small) {
                    // The height is capped at 240 dp and the text has its own scroll state, so a
                    // long preview scrolls inside the dialog.
                    Text(
                        text = content.take(PREVIEW_CHARS),
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.heightIn(max = 240.dp).verticalScroll(rememberScrollState()).padding(8.dp)
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onImport(title.value.ifBlank { fileName }, content) }) { Text("导入") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}

/** 由文件扩展名推断代码语言，未知扩展名返回空串 */
fun getLanguageFromExtension(fileName: String): String =
    when (fileName.substringAfterLast('.', "").lowercase()) {
        "c", "h" -> "c"
        "cpp", "cc", "cxx", "hpp" -> "cpp"
        "py" -> "python"
        "java" -> "java"
        "kt", "kts" -> "kotlin"
        "js" -> "javascript"
        "s", "asm" -> "assembly"
        "sh" -> "shell"
        "md", "markdown" -> "markdown"
        "xml" -> "xml"
        else -> ""
    }
