/*
 * Shows seven titled CodeExample blocks, one per group of Markdown features, stacked in the
 * caller's Column: headings, inline styles, lists, code, links, tables, then quotes.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.MarkdownSyntaxHelp() {
        CodeExample(
            title = "标题",
            code = """
# 一级标题
## 二级标题
### 三级标题
            """.trimIndent()
        )
        
        CodeExample(
            title = "文本格式",
            code = """
**加粗** *斜体* ~~删除线~~
            """.trimIndent()
        )
        
        CodeExample(
            title = "列表",
            code = """
- 无序列表项
1. 有序列表项
- [ ] 任务项
            """.trimIndent()
        )
        
        // The blank line between the inline code and the fence is kept, because trimIndent only
        // removes blank lines at the start and end.
        CodeExample(
            title = "代码",
            code = """
`行内代码`

```c
// 代码块
int main() {}
```
            """.trimIndent()
        )
        
        CodeExample(
            title = "链接和图片",
            code = """
[链接文字](url)
![图片描述](图片url)
            """.trimIndent()
        )
        
        CodeExample(
            title = "表格",
            code = """
| 列1 | 列2 |
| --- | --- |
| 内容 | 内容 |
            """.trimIndent()
        )
        
        CodeExample(
            title = "引用和分割线",
            code = """
> 这是引用内容

---
            """.trimIndent()
        )
}
