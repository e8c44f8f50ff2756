/*
 * Builds the Compose UI for adding quiz content and declares a fixed list of question banks that
 * other screens can offer. Some list entries point to raw resources, some carry an API
 * configuration with an amount and an optional difficulty, and some have an empty source and only
 * a label. ImportOptionsSheet is the entry point. Each row hands control to a caller-supplied
 * callback, except the file row, which first runs the system document picker. The guide and result
 * dialogs hold no state of their own: the caller decides when they appear and removes them through
 * onDismiss.
 */
package com.evvito.study.ui.quiz

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.evvito.study.R

// ==================== 预置在线题库定义 ====================

val presetOnlineBanks = listOf(
    OnlineQuestionBank(
        id = "preset_embedded",
        name = "嵌入式基础题库",
        description = "STM32/ESP32/通信协议/电路/RTOS/C语言，约80道精选题目",
        questionCount = 80,
        category = "综合",
        source = "preset",
        sourceLabel = "内置",
        rawResourceId = R.raw.preset_questions
    ),
    OnlineQuestionBank(
        id = "embedded_interview",
        name = "嵌入式面试题库",
        description = "C语言基础/指针/数据结构/Linux/ARM/TCP-IP/FreeRTOS面试必备，50+道题",
        questionCount = 50,
        category = "面试",
        source = "preset",
        sourceLabel = "内置",
        rawResourceId = R.raw.embedded_interview
    ),
    OnlineQuestionBank(
        id = "opentdb_computer",
        name = "计算机科学题库 (在线)",
        description = "来自Open Trivia Database的计算机题目，每次获取20道新题",
        questionCount = 20,
        category = "计算机",
        source = "online",
        sourceLabel = "在线API",
        apiConfig = ApiConfig(
            source = "opentdb",
            categoryId = 18,
            amount = 20
        )
    ),
    OnlineQuestionBank(
        id = "opentdb_computer_easy",
        name = "计算机基础 - 简单",
        description = "简单难度的计算机题目，适合入门学习",
        questionCount = 15,
        category = "计算机",
        source = "online",
        sourceLabel = "在线API",
        apiConfig = ApiConfig(
            source = "opentdb",
            categoryId = 18,
            amount = 15,
            difficulty = "easy"
        )
    ),
    OnlineQuestionBank(
        id = "opentdb_computer_hard",
        name = "计算机进阶 - 困难",
        description = "高难度计算机题目，挑战你的知识深度",
        questionCount = 15,
        category = "计算机",
        source = "online",
        sourceLabel = "在线API",
        apiConfig = ApiConfig(
            source = "opentdb",
            categoryId = 18,
            amount = 15,
            difficulty = "hard"
        )
    ),
    OnlineQuestionBank(
        id = "opentdb_math",
        name = "数学题库 (在线)",
        description = "数学相关题目，包含各种数学概念和计算",
        questionCount = 20,
        category = "数学",
        source = "online",
        sourceLabel = "在线API",
        apiConfig = ApiConfig(
            source = "opentdb",
            categoryId = 19,
            amount = 20
        )
    ),
    OnlineQuestionBank(
        id = "opentdb_science",
        name = "自然科学题库 (在线)",
        description = "物理、化学、生物等自然科学题目",
        questionCount = 20,
        category = "科学",
        source = "online",
        sourceLabel = "在线API",
        apiConfig = ApiConfig(
            source = "opentdb",
            categoryId = 17,
            amount = 20
        )
    ),
    OnlineQuestionBank(
        id = "stm32_hal",
        name = "STM32 HAL库题库",
        description = "HAL库函数、CubeMX配置、外设驱动开发",
        questionCount = 60,
        category = "STM32",
        source = "",
        sourceLabel = "社区"
    ),
    OnlineQuestionBank(
        id = "protocol_advanced",
        name = "通信协议进阶题库",
        description = "CAN/LIN/Modbus/TCP-IP协议深入解析",
        questionCount = 50,
        category = "协议",
        source = "",
        sourceLabel = "社区"
    ),
    OnlineQuestionBank(
        id = "rtos_freertos_advanced",
        name = "FreeRTOS进阶题库",
        description = "任务调度原理、内存管理、中断处理",
        questionCount = 55,
        category = "RTOS",
        source = "",
        sourceLabel = "社区"
    )
)

// ==================== UI 组件 ====================

/**
 * 导入选项面板
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportOptionsSheet(
    onDismiss: () -> Unit,
    onManualAdd: () -> Unit,
    onFileImport: (android.net.Uri) -> Unit,
    onWeChatImport: () -> Unit,
    onOnlineSearch: () -> Unit,
    onLoadPreset: () -> Unit,
    onSmartConvert: () -> Unit = { }  // 默认空实现
) {
    // The context is read here, during composition, because the click lambdas below run outside
    // composition and cannot read LocalContext themselves; it is used only to look up and start
    // another app's launch intent.
    val context = LocalContext.current

    // 文件选择器
    val filePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: android.net.Uri? ->
        uri?.let {
            // This runs only when the picker returns a document; cancelling the picker delivers
            // null, nothing runs, and the sheet stays open.
            onDismiss()
            // onDismiss runs before onFileImport, so the caller can hide the sheet before the
            // import work starts; both run in the same result callback.
            onFileImport(it)
        }
    }

    // A swipe-down or a tap on the scrim only calls onDismiss; the sheet stays on screen until the
    // caller stops emitting it. Its state is remembered here, so it is created fresh whenever the
    // sheet re-enters composition.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState()
    ) {
        // Rows are stacked in a fixed order, and the 32 dp bottom padding leaves space under the
        // last row.
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp)) {
            Text(
                "添加题目",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)
            )
            // This divider sits directly under the title, with no padding; the divider before the
            // preset row adds vertical padding.
            HorizontalDivider()

            // 手动添加
            ImportOptionItem(
                icon = Icons.Filled.Edit,
                title = "手动添加",
                subtitle = "在App内逐题录入",
                onClick = { onDismiss(); onManualAdd() }
            )

            // 从文件导入
            ImportOptionItem(
                icon = Icons.Filled.FileOpen,
                title = "从文件导入",
                subtitle = "选择本地JSON题库文件",
                onClick = {
                    filePickerLauncher.launch(arrayOf("application/json", "*/*"))
                }
            )

            // 从微信导入
            ImportOptionItem(
                icon = Icons.Filled.Chat,
                title = "从微信导入",
                subtitle = "从微信聊天中导入JSON题库文件",
                onClick = {
                    onDismiss()
                    // 打开微信
                    val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                    if (intent != null) {
                        // This runs only when the package manager returns a launch intent for that
                        // package; otherwise the click just closes the sheet and nothing else
                        // happens.
                        context.startActivity(intent)
                    }
                }
            )

            // 在线搜索
            ImportOptionItem(
                icon = Icons.Filled.Cloud,
                title = "在线题库",
                subtitle = "搜索并下载网上的题库",
                onClick = { onDismiss(); onOnlineSearch() }
            )

            // 智能转换
            ImportOptionItem(
                icon = Icons.Filled.AutoAwesome,
                title = "智能转换",
                subtitle = "粘贴题目文本，自动转换为JSON格式",
                onClick = { onDismiss(); onSmartConvert() }
            )

            // The vertical padding gives this divider more room than the one under the title,
            // which sets the preset row apart from the five import sources above it.
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            // 预置题库
            ImportOptionItem(
                icon = Icons.Filled.Inventory,
                title = "加载预置题库",
                subtitle = "加载App内置的嵌入式基础题库",
                onClick = { onDismiss(); onLoadPreset() }
            )
        }
    }
}

/**
 * 导入选项项
 */
@Composable
private fun ImportOptionItem(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the whole padded row, not just its content,
    // responds to taps and shows the ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, since the title text beside it carries the meaning, so it has no
        // content description.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text column all the width left after the 32 dp icon and the 16 dp
        // spacer, which keeps the chevron at the far end; long subtitles wrap instead of pushing
        // it off.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            // The subtitle uses onSurface at 60% alpha, so it reads as secondary to the title
            // above it.
            Text(
                subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }
        // The trailing chevron is decorative and drawn at 30% alpha, fainter than the subtitle.
        Icon(
            Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}




/**
 * 微信导入引导对话框
 */
@Composable
fun WeChatImportGuideDialog(
    onDismiss: () -> Unit,
    onOpenWeChat: () -> Unit
) {
    // The confirm button only calls onOpenWeChat; the dialog does not close itself, so it stays
    // visible until the caller stops showing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onOpenWeChat) {
                // The 18 dp icon and the 4 dp spacer sit inline before the label inside the
                // confirm button.
                Icon(Icons.Filled.Chat, null, Modifier.size(18.dp))
                Spacer(Modifier.width(4.dp))
                Text("去微信")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        icon = {
            Icon(
                Icons.Filled.Chat,
                null,
                tint = MaterialTheme.colorScheme.primary
            )
        },
        title = { Text("从微信导入题库") },
        text = {
            Column {
                // The instruction body is a plain column, with a heading followed by numbered
                // steps and a dimmed note.
                Text("使用方法：", style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(8.dp))
                // Step numbers are passed explicitly rather than taken from position, so inserting
                // a step means renumbering each later call by hand.
                ImportStepItem(1, "在微信中找到JSON题库文件")
                ImportStepItem(2, "点击选择「发送到」「拖拽」(长按文件) 【我发过去也不行，很抽象，明明让发送了但就是点着也没反应】")
                ImportStepItem(3, "选择本App（北风冲刺呗）")
                ImportStepItem(4, "App自动导入题库")
                Spacer(Modifier.height(12.dp))
                // The closing note uses the same 60% onSurface dimming as the subtitles in
                // ImportOptionItem.
                Text(
                    "also可以可以直接分享JSON文件给App，awp，又也行",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
        }
    )
}

/**
 * Draws one step: a 24 dp tinted badge with the number centered inside it, a 12 dp gap, then the
 * step text.
 */
@Composable
private fun ImportStepItem(step: Int, text: String) {
    // Top alignment keeps the badge level with the first line when the step text wraps over
    // several lines, as the long second step does.
    Row(modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.Top) {
        Surface(
            modifier = Modifier.size(24.dp),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
            // The Box centers the number inside the fixed 24 dp surface; without it the text would
            // sit in the top-start corner.
            Box(contentAlignment = Alignment.Center) {
                Text(
                    "$step",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // The text takes the remaining row width and wraps there.
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * 导入结果对话框
 */
@Composable
fun ImportResultDialog(
    success: Boolean,
    questionCount: Int,
    cardCount: Int,
    errorMessage: String? = null,
    onDismiss: () -> Unit
) {
    // success chooses the icon, tint, title and body. questionCount and cardCount are read only in
    // the success branch, and errorMessage only in the failure branch.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("确定") } },
        icon = {
            Icon(
                if (success) Icons.Filled.CheckCircle else Icons.Filled.Error,
                contentDescription = null,
                tint = if (success) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            )
        },
        title = { Text(if (success) "导入成功" else "导入失败") },
        text = {
            if (success) {
                Column {
                    // Each count line appears only when its count is above zero. For example,
                    // questionCount 12 with cardCount 0 shows only the question line and later
                    // only the practice destination. Success with both counts at zero shows just
                    // the "saved to" heading.
                    if (questionCount > 0) {
                        Text("✓ 成功导入 $questionCount 道题目")
                    }
                    if (cardCount > 0) {
                        Text("✓ 成功导入 $cardCount 张知识卡片")
                    }
                    // The 12 dp gap separates the counts from the list of destinations.
                    Spacer(Modifier.height(12.dp))
                    // This heading is always shown on success, whatever the counts are.
                    Text("数据已保存到：", style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                    // The destination lines repeat the same above-zero checks as the count lines,
                    // so each destination is listed only when something was imported into it.
                    if (questionCount > 0) {
                        Text("• 刷题练习 - 可在题库中查看和练习", style = MaterialTheme.typography.bodySmall)
                    }
                    if (cardCount > 0) {
                        Text("• 知识卡片 - 可翻卡记忆学习", style = MaterialTheme.typography.bodySmall)
                    }
                }
            } else {
                Column {
                    // A null errorMessage falls back to a generic failure message, so the failure
                    // dialog never shows an empty first line.
                    Text(errorMessage ?: "导入过程中发生错误")
                    Spacer(Modifier.height(8.dp))
                    // This format hint is shown under every failure, whatever the error was.
                    Text("请检查文件格式是否正确",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                }
            }
        }
    )
}
