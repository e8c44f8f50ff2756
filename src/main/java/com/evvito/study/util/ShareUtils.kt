package com.evvito.study.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * 分享工具：以文本或文件形式调用系统分享
 */
object ShareUtils {

    /** 以纯文本分享 */
    fun shareText(context: Context, title: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, content)
        }
        startChooser(context, intent, title)
    }

    /** 分享笔记：asFile 为 true 时以 .md 文件分享 */
    fun shareNote(context: Context, title: String, content: String, asFile: Boolean) {
        if (asFile) shareFile(context, title, "$title.md", content) else shareText(context, title, content)
    }

    /** 分享代码片段：asFile 为 true 时以源文件分享，否则以带说明的文本分享 */
    fun shareCodeSnippet(
        context: Context,
        title: String,
        code: String,
        language: String,
        description: String,
        asFile: Boolean
    ) {
        if (asFile) {
            shareFile(context, title, "$title.${extensionOf(language)}", code)
        } else {
            val text = buildString {
                appendLine("【代码片段】$title")
                appendLine("语言: $language")
                if (description.isNotBlank()) appendLine(description)
                appendLine()
                appendLine("```${language.lowercase()}")
                appendLine(code)
                appendLine("```")
            }
            shareText(context, title, text)
        }
    }

    private fun shareFile(context: Context, title: String, fileName: String, content: String) {
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        val file = File(dir, fileName.replace(Regex("[\\\\/:*?\"<>|]"), "_"))
        file.writeText(content)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startChooser(context, intent, title)
    }

    private fun startChooser(context: Context, intent: Intent, title: String) {
        context.startActivity(Intent.createChooser(intent, "分享「$title」").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun extensionOf(language: String): String = when (language.lowercase()) {
        "c" -> "c"
        "c++" -> "cpp"
        "python" -> "py"
        "java" -> "java"
        "kotlin" -> "kt"
        "javascript" -> "js"
        "typescript" -> "ts"
        "汇编" -> "asm"
        "rust" -> "rs"
        "go" -> "go"
        "bash" -> "sh"
        "sql" -> "sql"
        "json" -> "json"
        "xml" -> "xml"
        "html" -> "html"
        "css" -> "css"
        "yaml" -> "yaml"
        "markdown" -> "md"
        else -> "txt"
    }
}
