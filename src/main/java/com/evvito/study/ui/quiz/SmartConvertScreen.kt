/*
 * Turns pasted, loosely formatted question text into a JSON string of questions, shows it for
 * preview and hands it to the view model for import into the question bank. Clicking the convert
 * button calls convertToJson synchronously: splitIntoQuestions cuts the text into blocks,
 * parseQuestion turns each block into a pre-indented JSON object string (with text fields passed
 * through escapeJson), and the objects are joined under a "questions" array. The import and copy
 * controls appear only once outputJson is non-blank. The import goes through a confirmation
 * dialog, and its outcome comes back asynchronously through viewModel.importResult, which a
 * LaunchedEffect reports as a toast and then clears.
 */
package com.evvito.study.ui.quiz

import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Help
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * 智能转换页面 - 将各种格式的题目文本自动转换为App标准JSON格式
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmartConvertScreen(
    onNavigateBack: () -> Unit,
    viewModel: QuizViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // These values are kept with remember, so they survive recomposition but are reset if the
    // composable leaves the composition.
    var inputText by remember { mutableStateOf("") }
    var outputJson by remember { mutableStateOf("") }
    // This must equal one of the strings in categories for a chip to show as selected, and it is
    // the first entry.
    var selectedCategory by remember { mutableStateOf("嵌入式基础") }
    // Set and reset inside the convert button's click handler; while true, it disables that button
    // and swaps its label for a spinner.
    var isConverting by remember { mutableStateOf(false) }
    var showFormatGuide by remember { mutableStateOf(false) }
    // Controls the import confirmation AlertDialog at the end of the function; the import starts
    // only from that dialog.
    var showImportConfirm by remember { mutableStateOf(false) }

    // A null value means no result is waiting; any non-null value is handled once by the
    // LaunchedEffect below.
    val importResult by viewModel.importResult.collectAsState()

    // These fixed labels are used both as the chips and as the category string written into every
    // question produced by a conversion.
    val categories = listOf(
        "嵌入式基础", "STM32", "ESP32", "RTOS", "C语言",
        "通信协议", "电路基础", "传感器", "Linux嵌入式", "面试题"
    )

    // Keyed on importResult, so the effect restarts for each new result object. Null values are
    // skipped, and clearImportResult is called after every non-null result has been shown.
    LaunchedEffect(importResult) {
        importResult?.let { result ->
            if (result.success) {
                Toast.makeText(context, "导入成功！题目: ${result.questionCount}", Toast.LENGTH_SHORT).show()
                // Clearing outputJson also removes the whole output section, which is composed
                // only while outputJson is non-blank.
                outputJson = ""
                inputText = ""
            } else {
                // If errorMessage is null, a generic failure text is shown instead.
                Toast.makeText(context, result.errorMessage ?: "导入失败", Toast.LENGTH_SHORT).show()
            }
            viewModel.clearImportResult()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("智能题库转换") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
                    }
                },
                actions = {
                    IconButton(onClick = { showFormatGuide = true }) {
                        Icon(Icons.Default.Help, "格式说明")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // 分类选择
            Text("选择分类", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The category is read only when Convert is clicked, so picking another chip does
                // not change JSON that has already been generated.
                categories.forEach { category ->
                    FilterChip(
                        selected = selectedCategory == category,
                        onClick = { selectedCategory = category },
                        label = { Text(category, fontSize = 12.sp) }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 输入区域
            Text("粘贴题目文本", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(8.dp))
            // Editing the input does not clear outputJson, so the preview keeps showing the last
            // conversion until Convert or Clear is used.
            OutlinedTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                textStyle = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
                placeholder = {
                    Text(
                        "粘贴任意来源的题目文本...\n\n支持格式：\n" +
                        "• 试卷/电子资料复制\n" +
                        "• PDF提取文本\n" +
                        "• Word/笔记文档\n" +
                        "• 手写整理的题目\n" +
                        "• ChatGPT输出\n\n" +
                        "示例：\n1. STM32的系统时钟最大频率是多少？\n" +
                        "A. 64MHz B. 72MHz C. 80MHz D. 100MHz\n" +
                        "答案：B\n解析说明..."
                    )
                }
            )

            Spacer(modifier = Modifier.height(8.dp))

            // 操作按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // getText can return null when the clipboard holds no text. In that case the input
                // is left alone; otherwise the clip replaces the input instead of being appended.
                OutlinedButton(
                    onClick = {
                        val clip = clipboardManager.getText()
                        if (clip != null) inputText = clip.text
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Icon(Icons.Default.ContentPaste, null, Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text("粘贴", fontSize = 13.sp)
                }
                // Resets both input and output, so the output section and the import button
                // disappear along with the text.
                OutlinedButton(
                    onClick = { inputText = ""; outputJson = "" },
                    modifier = Modifier.weight(1f)
                ) {
                    Icon(Icons.Default.Clear, null, Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text("清空", fontSize = 13.sp)
                }
                // The blank-input guard shows a toast and leaves only the lambda through the
                // labeled return, so the rest of the screen is unaffected.
                Button(
                    onClick = {
                        if (inputText.isBlank()) {
                            Toast.makeText(context, "请输入或粘贴题目文本", Toast.LENGTH_SHORT).show()
                            return@Button
                        }
                        isConverting = true
                        try {
                            // outputJson is assigned only if convertToJson returns normally. An
                            // exception shows its message in a toast and leaves the earlier output
                            // in place.
                            outputJson = convertToJson(inputText, selectedCategory)
                            Toast.makeText(context, "转换成功！", Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            Toast.makeText(context, "转换出错: ${e.message}", Toast.LENGTH_SHORT).show()
                        } finally {
                            isConverting = false
                        }
                    },
                    modifier = Modifier.weight(1.5f),
                    enabled = inputText.isNotBlank() && !isConverting
                ) {
                    // The label depends only on isConverting: a spinner with "converting" text
                    // while it is true, otherwise the icon and bold "smart convert" text.
                    if (isConverting) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp, color = Color.White)
                        Spacer(Modifier.width(8.dp))
                        Text("转换中...", fontSize = 13.sp)
                    } else {
                        Icon(Icons.Default.AutoAwesome, null, Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text("智能转换", fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // 输出区域
            if (outputJson.isNotBlank()) {
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("生成的JSON", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
                    Row {
                        // Copies the full outputJson, not the preview below, which may be cut off.
                        TextButton(onClick = {
                            clipboardManager.setText(androidx.compose.ui.text.AnnotatedString(outputJson))
                            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                        }) {
                            Icon(Icons.Default.ContentCopy, null, Modifier.size(16.dp))
                            Spacer(Modifier.width(4.dp))
                            Text("复制", fontSize = 12.sp)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // The preview is limited to 30 lines with an ellipsis; copy and import still
                    // use the complete string.
                    Text(
                        text = outputJson,
                        modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontFamily = FontFamily.Monospace,
                            fontSize = 11.sp,
                            lineHeight = 16.sp
                        ),
                        maxLines = 30,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Only opens the confirmation dialog; the import itself happens in that dialog's
                // confirm button.
                Button(
                    onClick = { showImportConfirm = true },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50))
                ) {
                    Icon(Icons.Default.CloudUpload, null, Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("导入到题库", fontWeight = FontWeight.Bold)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // 使用示例
            ExampleFormatsCard()
        }
    }

    // Shown from the top bar help icon; the dialog's onDismiss sets the flag back to false.
    if (showFormatGuide) {
        FormatGuideDialog(onDismiss = { showFormatGuide = false })
    }

    if (showImportConfirm) {
        // Confirming closes the dialog first and then passes the current outputJson to the view
        // model. The outcome arrives later through importResult, not as a return value.
        AlertDialog(
            onDismissRequest = { showImportConfirm = false },
            confirmButton = {
                Button(onClick = {
                    showImportConfirm = false
                    viewModel.importFromJsonString(outputJson)
                }) { Text("确认导入") }
            },
            dismissButton = {
                TextButton(onClick = { showImportConfirm = false }) { Text("取消") }
            },
            icon = { Icon(Icons.Default.CloudUpload, null) },
            title = { Text("导入到题库") },
            text = { Text("确定要将这些题目导入到题库吗？") }
        )
    }
}

/**
 * 核心转换逻辑 - 将非结构化文本转为标准JSON
 */
internal fun convertToJson(input: String, category: String): String {
    // Each entry is a complete JSON object string, already indented four spaces by parseQuestion
    // to fit inside the array built below.
    val questions = mutableListOf<String>()

    // 按题号、空行或分割线分割
    val blocks = splitIntoQuestions(input)

    for (block in blocks) {
        // Blocks from the numbered split begin with the newline the split kept, so trimming
        // removes it before parsing.
        val trimmedBlock = block.trim()

        // parseQuestion returns null for a block with no content or no options, and such a block
        // is dropped without any notice.
        val question = parseQuestion(trimmedBlock, category)
        if (question != null) {
            questions.add(question)
        }
    }

    // Every question except the last gets ",\n" after it; for example, two questions give
    // "[\n<q1>,\n<q2>\n  ]". If no block parsed, a placeholder template with the chosen category
    // is returned, so non-blank input never produces empty output.
    return if (questions.isNotEmpty()) {
        "{\n  \"questions\": [\n${questions.mapIndexed { idx, q ->
            if (idx < questions.size - 1) "$q,\n" else "$q\n"
        }.joinToString("")}  ]\n}"
    } else {
        """{
  "questions": [
    {
      "type": "SINGLE",
      "category": "${category}",
      "content": "请手动填写题目内容",
      "options": ["选项A", "选项B", "选项C", "选项D"],
      "answer": "A",
      "explanation": "解析"
    }
  ]
}"""
    }
}

/**
 * 智能分割题目
 */
private fun splitIntoQuestions(input: String): List<String> {
    // 按数字题号分割: 1. 2. 3. 或 1、2、3、
    val pattern = Regex("(?=\\n\\s*\\d+[.、．]\\s*)")
    // The split is a zero-width lookahead before a newline followed by a number and "." or "、", so
    // each break keeps its number line. For example, "1. a\nA. x\n2. b" becomes "1. a\nA. x" and
    // "\n2. b". The filter drops empty pieces.
    val parts = pattern.split(input).filter { it.isNotBlank() }

    // A strategy is accepted only if it yields at least two pieces; otherwise the next one is
    // tried on the original input.
    if (parts.size > 1) return parts

    // 按"第N题"分割
    val ordinalPattern = Regex("(?=第\\s*\\d+\\s*题)")
    // A "第N题" marker at the very start of the input produces no break before it, so a single
    // ordinal question falls through to the later strategies.
    val ordinalParts = ordinalPattern.split(input).filter { it.isNotBlank() }
    if (ordinalParts.size > 1) return ordinalParts

    // 按连续空行分割
    val generalBlocks = Regex("\\n\\s*\\n\\s*\\n").split(input).filter { it.isNotBlank() }
    // The regex needs three newlines with only whitespace between them, that is, at least two
    // blank lines; a single blank line does not split.
    if (generalBlocks.size > 1) return generalBlocks

    // 按分割线分割
    val dividerBlocks = Regex("[-=]{3,}").split(input).filter { it.isNotBlank() }
    // Any run of three or more '-' or '=' characters splits the input, including such a run inside
    // question text.
    if (dividerBlocks.size > 1) return dividerBlocks

    // 无法分割时整体作为一道题
    return listOf(input)
}

// 转义特殊字符
internal fun escapeJson(s: String) = s
    .replace("\\", "\\\\")
    .replace("\"", "\\\"")
    .replace("\n", "\\n")
    .replace("\r", "")
    .replace("\t", "\\t")

/**
 * 解析单个题目文本
 */
private fun parseQuestion(block: String, category: String): String? {
    // Lines are trimmed and empty ones removed, so blank lines never end the content or the
    // explanation.
    val lines = block.lines().map { it.trim() }.filter { it.isNotEmpty() }
    if (lines.isEmpty()) return null

    // Defaults: no options, an empty answer and explanation, and type SINGLE, which the checks
    // below may change.
    val options = mutableListOf<String>()
    var answer = ""
    var explanation = ""
    var type = "SINGLE"
    val contentLines = mutableListOf<String>()

    // 第一个选项之前的行都是题目内容（可能带题号）
    var i = 0
    // Every line before the first option-style line or answer/explanation line is question content.
    // Any line that starts with A–E and a separator ends the content, even if it was meant as
    // question text.
    while (i < lines.size) {
        // The line that stops this loop is not consumed; i still points at it, so the second loop
        // examines it first.
        val line = lines[i]

        // 清理题号
        val cleaned = line.replace(Regex("^(\\d+[.、．]|第\\s*\\d+\\s*题[：:.]?\\s*)"), "").trim()
        if (line.matches(Regex("^[A-Ea-e][.、．:：\\s].*"))) break
        // The answer and explanation labels must be at the start of the raw line and be followed
        // by a colon, a period or whitespace.
        if (Regex("^(?:答案|正确答案|参考答案|解析|解答|分析|说明)[：:.\\s]").containsMatchIn(line)) break

        // 识别判断题
        if (line.contains("判断") || line.contains("对错")) {
            // The type keywords are checked on every content line. The MULTI check runs after the
            // JUDGE check, so a line containing both ends up as MULTI.
            type = "JUDGE"
        }

        // 识别多选题
        if (line.contains("多选") || line.contains("不定项")) {
            type = "MULTI"
        }

        // cleaned has a leading "1." or "第1题：" prefix removed, so a line that was only a number
        // becomes blank and is skipped.
        if (cleaned.isNotBlank()) {
            contentLines.add(cleaned)
        }
        i++
    }

    // Handles option, answer and explanation lines in any order until the end of the block.
    while (i < lines.size) {
        val line = lines[i]

        // 选项
        val optionPattern = Regex("^([A-Ea-e])[.、．:：\\s]+(.+)")
        // Requires a letter A–E, one or more separators, and then some text; a lone "A." does not
        // count as an option.
        val optionMatch = optionPattern.find(line)
        // The split happens only before an uppercase letter followed by punctuation, so "A. 48MHz
        // B. 72MHz" gives "48MHz" and "72MHz". With "A 1 B 2", the B is not split off, and the
        // option becomes "1 B 2".
        if (optionMatch != null) {
            // One line may hold several options: "A. 48MHz B. 72MHz"
            line.split(Regex("\\s+(?=[A-E][.、．:：])")).forEach { part ->
                optionPattern.find(part)?.let { options.add(it.groupValues[2].trim()) }
            }
            // Skipping to the next line keeps option lines out of the answer and explanation
            // checks.
            i++
            continue
        }

        // 答案
        val answerMatch = Regex("(?:答案|正确答案|参考答案)[：:.\\s]*([A-Ea-e,，]+|[对错√×✓✗])", RegexOption.IGNORE_CASE).find(line)
        // Group 1 holds either letters and commas or a single judgment mark. If it is a mark, the
        // question becomes JUDGE; a later answer line replaces an earlier answer.
        if (answerMatch != null) {
            if (answerMatch.groupValues[1] in "对错√×✓✗") type = "JUDGE"
            // The answer is uppercased, full-width commas are normalized, and marks are mapped: 对,
            // √ and ✓ become A, while 错, × and ✗ become B. For example, "答案：a，c" becomes "A,C".
            answer = answerMatch.groupValues[1].uppercase()
                .replace("，", ",")
                .replace("对", "A")
                .replace("√", "A")
                .replace("✓", "A")
                .replace("错", "B")
                .replace("×", "B")
                .replace("✗", "B")
        } else {
            // 解析
            val explMatch = Regex("(?:解析|解答|分析|说明)[：:.\\s]*(.+)").find(line)
            // The explanation label is searched anywhere in the line, not only at its start.
            // Because the answer check runs first, a line holding both labels counts only as an
            // answer.
            if (explMatch != null) {
                explanation = explMatch.groupValues[1].trim()
                // 后续行也可能是解析，直到遇到选项或答案
                i++
                while (i < lines.size &&
                    !lines[i].matches(Regex("^[A-Ea-e][.、．:：\\s].*")) &&
                    !Regex("答案|正确答案").containsMatchIn(lines[i])
                ) {
                    // Continuation lines are joined with single spaces; "解析：x" followed by "y"
                    // gives "x y".
                    explanation = "$explanation ${lines[i]}"
                    i++
                }
                // i already points past the consumed lines, so the usual increment at the bottom
                // is skipped.
                continue
            }
        }
        // Lines that match no option, answer or explanation pattern are ignored.
        i++
    }

    var content = contentLines.joinToString(" ")

    // 笔记摘录: no lettered options but a lettered answer, so the lines after the first are the options
    if (options.isEmpty() && type != "JUDGE" && answer.matches(Regex("[A-E,]+")) && contentLines.size > 1) {
        // Example: "第1题 GPIO模式", then two statement lines, then "答案：AB" gives content "GPIO模式",
        // the two statements as options, and answer AB. A blank answer never matches, because the
        // regex needs at least one character.
        content = contentLines.first()
        options.addAll(contentLines.drop(1))
    }

    // 如果是判断题且没有选项，自动添加
    if (options.isEmpty() && (content.contains("是否") || content.endsWith("?") || content.endsWith("？") || type == "JUDGE")) {
        // These two options line up with the mark mapping above, so A means 正确 and B means 错误. Any
        // question without options that contains "是否" or ends with a question mark also becomes
        // JUDGE here.
        options.add("正确")
        options.add("错误")
        type = "JUDGE"
    }

    // 多选判断
    if (answer.contains(",") || answer.length > 1) {
        // Any answer longer than one character, such as "AB", makes the question MULTI, even after
        // it was set to JUDGE above.
        type = "MULTI"
    }

    // Both checks use the content after the note-excerpt step, so a block of plain lines with a
    // lettered answer can still produce a question.
    if (content.isBlank() || options.isEmpty()) return null

    // With no recognized answer, A is used.
    val finalAnswer = if (answer.isBlank()) "A" else answer

    // type and finalAnswer are written without escapeJson because they can only be the fixed type
    // names, or letters A–E and commas. The other fields are escaped.
    return """    {
      "type": "$type",
      "category": "${escapeJson(category)}",
      "content": "${escapeJson(content)}",
      "options": [${options.joinToString(", ") { "\"${escapeJson(it)}\"" }}],
      "answer": "$finalAnswer",
      "explanation": "${escapeJson(explanation)}"
    }"""
}

/**
 * Shows fixed sample inputs, each following a different path through parseQuestion: inline
 * options, a judgment mark, the MULTI keyword with a multi-letter answer, and the note-excerpt
 * fallback.
 */
@Composable
private fun ExampleFormatsCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
        )
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("支持的格式示例", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(12.dp))

            // Tracing sample 2: the content is "串口通信是同步通信。（）", and "×" sets JUDGE with answer B.
            // With no options, it gets 正确/错误.
            listOf(
                "格式1 - 标准试卷" to "1. STM32F103最大时钟频率？\nA. 48MHz B. 72MHz C. 80MHz D. 100MHz\n答案：B\n解析：STM32F103C8T6最大72MHz",
                "格式2 - 判断题" to "1、串口通信是同步通信。（）\n答案：×\n解析：串口是异步通信",
                "格式3 - 多选题" to "以下哪些属于I2C优点？（多选）\nA. 只需2根线 B. 支持多主多从 C. 速率最快 D. 硬件简单\n答案：ABD",
                "格式4 - 笔记摘录" to "第1题 GPIO模式\n推挽输出可以输出高低电平\n开漏输出只能拉低\n答案：AB\n解析：推挽输出可以上下拉，开漏只能拉低+外部上拉"
            ).forEach { (title, text) ->
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    Text(title, fontWeight = FontWeight.Medium, fontSize = 13.sp, color = MaterialTheme.colorScheme.primary)
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colorScheme.surface
                    ) {
                        Text(
                            text = text,
                            modifier = Modifier.padding(8.dp),
                            style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace, fontSize = 11.sp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Static help text. Both the button and a tap outside call onDismiss, which the caller uses to
 * clear showFormatGuide.
 */
@Composable
private fun FormatGuideDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("知道了") } },
        icon = { Icon(Icons.Default.AutoAwesome, null) },
        title = { Text("智能转换说明") },
        text = {
            Text(
                "此功能可将多种来源的题目文本自动转换为APP标准格式。\n\n" +
                "支持的输入来源：\n" +
                "• 试卷文字复制\n" +
                "• PDF文件提取的文本\n" +
                "• 笔记应用中的题目\n" +
                "• Word文档摘录\n" +
                "• 手写笔记整理\n" +
                "• AI生成的题目\n" +
                "• 网页/书籍摘抄\n\n" +
                "注意：\n" +
                "1. 转换质量取决于输入文本的规范程度\n" +
                "2. 复杂排版可能需要手动调整\n" +
                "3. 建议使用标准题号分隔（1. 2. 3.）\n" +
                "4. 答案和解析如果有标注会自动识别\n" +
                "5. 转换后请先预览确认再导入"
            )
        }
    )
}
