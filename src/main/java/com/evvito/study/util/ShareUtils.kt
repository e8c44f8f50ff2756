/*
 * Sends notes and code snippets out through the system share chooser, either as plain text or as a
 * file. Text goes straight into an ACTION_SEND intent. File sharing first writes the content into
 * the cache's shared folder, then hands out a FileProvider content URI with read permission.
 * shareNote and shareCodeSnippet only choose the format and build the name or text, then call
 * shareText or shareFile.
 */
package com.evvito.study.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * 分享工具：文本直接经系统分享面板发出；文件先写到缓存目录 shared/，再经 FileProvider
 * （authority 为 包名.fileprovider，路径见 res/xml/file_paths.xml）授权分享。
 */
object ShareUtils {

    /** 以纯文本分享 */
    fun shareText(context: Context, title: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, content)
        }
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity,
        // such as the application context.
        context.startActivity(Intent.createChooser(intent, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** 分享笔记：[asFile] 为 true 时分享为 .md 文件，否则分享为文本 */
    fun shareNote(context: Context, title: String, content: String, asFile: Boolean) {
        // As text, the title becomes a Markdown heading above the body: title "A" and content "b"
        // give "# A\n\nb". As a file, the content is written unchanged and the title only names
        // it.
        if (asFile) shareFile(context, "$title.md", content, "text/markdown")
        else shareText(context, title, "# $title\n\n$content")
    }

    /** 分享代码片段：[asFile] 为 true 时以语言对应的扩展名分享为文件 */
    fun shareCodeSnippet(
        context: Context,
        title: String,
        code: String,
        language: String,
        description: String,
        asFile: Boolean
    ) {
        if (asFile) {
            shareFile(context, "$title.${extensionOf(language)}", code, "text/plain")
        } else {
            // For example, title "t", language "C" and a blank description give "【t】 (C)", a blank
            // line, then a fence opened with ```C. A blank language still opens the fence, only
            // without a tag.
            val text = buildString {
                append("【$title】")
                if (language.isNotBlank()) append(" ($language)")
                if (description.isNotBlank()) append("\n$description")
                append("\n\n```$language\n$code\n```")
            }
            shareText(context, title, text)
        }
    }

    /**
     * The match is made after lowercasing, so "Kotlin" and "KOTLIN" both give kt. Any unlisted or
     * blank language falls back to txt.
     */
    private fun extensionOf(language: String): String = when (language.lowercase()) {
        "c" -> "c"
        "cpp", "c++" -> "cpp"
        "python" -> "py"
        "java" -> "java"
        "kotlin" -> "kt"
        "javascript" -> "js"
        "assembly", "asm" -> "s"
        "shell", "bash" -> "sh"
        "markdown" -> "md"
        else -> "txt"
    }

    private fun shareFile(context: Context, fileName: String, content: String, mimeType: String) {
        val dir = File(context.cacheDir, "shared").apply { mkdirs() }
        // Characters that common file systems reject in names become underscores, so "a/b:c.md" is
        // stored as "a_b_c.md".
        val file = File(dir, fileName.replace(Regex("""[\\/:*?"<>|]"""), "_"))
        // A file of the same name from an earlier share is overwritten.
        file.writeText(content)
        // The authority must match the provider declared for the app, and the file must lie under
        // a path that provider exposes; otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this read grant, the receiving app cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "分享文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
