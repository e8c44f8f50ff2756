/*
 * Shows one column of code-highlighting help: an intro line, chips naming the supported languages,
 * then a fenced C sample with its language tag after the opening backticks.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.CodeHighlightHelp() {
        HelpText("支持以下编程语言的语法高亮：")
        
        LanguageChips(
            languages = listOf(
                "C", "C++", "Python", "Java", "Kotlin",
                "JavaScript", "TypeScript", "汇编", "Rust", "Go",
                "Bash", "SQL", "JSON", "XML", "HTML",
                "CSS", "YAML", "Markdown"
            )
        )
        
        HelpText("在代码块开头指定语言即可启用高亮：")
        
        // trimIndent drops the blank first and last lines; the body lines start at column zero, so
        // the printf indent stays.
        CodeExample(
            title = "示例",
            code = """
```c
int main() {
    printf("Hello");
    return 0;
}
```
            """.trimIndent()
        )
}
