package com.evvito.study.ui.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evvito.study.ui.help.ImportFormatHelp
import com.evvito.study.ui.quiz.ImportResultDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 我的页面：学习统计、数据备份/恢复、题库导入、帮助与关于
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onNavigateToHelp: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val stats by viewModel.stats.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val operationResult by viewModel.operationResult.collectAsState()
    val importResult by viewModel.importResult.collectAsState()

    val showBackupDialog = remember { mutableStateOf(false) }
    val showRestoreDialog = remember { mutableStateOf(false) }
    val showImportFormatDialog = remember { mutableStateOf(false) }
    val showAboutDialog = remember { mutableStateOf(false) }

    // 从其他位置选择备份文件；取消选择时 uri 为 null
    val restoreFilePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { viewModel.restoreData(it) }
    }
    val importFilePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { viewModel.importQuestionBank(it) }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("我的", fontWeight = FontWeight.Bold) }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 学习统计
            Card(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    StatItem("${stats.studyDays}", "学习天数")
                    StatItem("${stats.questionCount}", "题目数")
                    StatItem("${stats.noteCount}", "笔记数")
                    StatItem("${stats.correctRate}%", "正确率")
                }
            }
            Text("数据管理", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
            Card(modifier = Modifier.fillMaxWidth()) {
                DataSettingsItems(showBackupDialog, showRestoreDialog, showImportFormatDialog)(this)
            }
            Text("其他", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
            Card(modifier = Modifier.fillMaxWidth()) {
                AboutSettingsItems(onNavigateToHelp, showAboutDialog)(this)
            }
        }
    }

    if (showBackupDialog.value) {
        AlertDialog(
            onDismissRequest = { showBackupDialog.value = false },
            title = { Text("数据备份") },
            text = { Text("将笔记、代码片段、踩坑记录、学习记录和打卡记录备份到本地文件，是否继续？") },
            confirmButton = {
                TextButton(onClick = { showBackupDialog.value = false; viewModel.backupData() }) { Text("备份") }
            },
            dismissButton = { TextButton(onClick = { showBackupDialog.value = false }) { Text("取消") } }
        )
    }

    if (showRestoreDialog.value) {
        // 每次打开对话框时重新读取备份目录
        val backupFiles = remember { viewModel.getBackupFiles() }
        val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }
        AlertDialog(
            onDismissRequest = { showRestoreDialog.value = false },
            title = { Text("数据恢复") },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    if (backupFiles.isEmpty()) {
                        Text("暂无备份文件", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    backupFiles.forEach { file ->
                        Column(
                            modifier = Modifier.fillMaxWidth()
                                .clickable { showRestoreDialog.value = false; viewModel.restoreFromFile(file) }
                                .padding(vertical = 8.dp)
                        ) {
                            Text(file.name, style = MaterialTheme.typography.bodyMedium)
                            Text(
                                "${dateFormat.format(Date(file.lastModified()))}  ${"%.1f".format(file.length() / 1024.0)} KB",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        HorizontalDivider()
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    showRestoreDialog.value = false
                    restoreFilePicker.launch(arrayOf("application/json", "*/*"))
                }) { Text("从其他位置选择") }
            },
            dismissButton = { TextButton(onClick = { showRestoreDialog.value = false }) { Text("取消") } }
        )
    }

    if (showImportFormatDialog.value) {
        AlertDialog(
            onDismissRequest = { showImportFormatDialog.value = false },
            title = { Text("导入题库") },
            text = { Column(modifier = Modifier.verticalScroll(rememberScrollState())) { ImportFormatHelp() } },
            confirmButton = {
                TextButton(onClick = {
                    showImportFormatDialog.value = false
                    importFilePicker.launch(arrayOf("application/json", "*/*"))
                }) { Text("选择文件") }
            },
            dismissButton = { TextButton(onClick = { showImportFormatDialog.value = false }) { Text("取消") } }
        )
    }

    if (showAboutDialog.value) {
        AlertDialog(
            onDismissRequest = { showAboutDialog.value = false },
            title = { Text("关于") },
            text = { Text("EvviTo 学习\n版本 1.1.1\n\n嵌入式学习助手：刷题练习、学习笔记、项目管理与通信协议学习。") },
            confirmButton = { TextButton(onClick = { showAboutDialog.value = false }) { Text("确定") } }
        )
    }

    // 处理中不可关闭
    if (isLoading) {
        AlertDialog(
            onDismissRequest = IgnoreDismissAction(),
            confirmButton = {},
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(32.dp))
                    Spacer(Modifier.width(16.dp))
                    Text("处理中，请稍候...")
                }
            }
        )
    }

    operationResult?.let { result ->
        AlertDialog(
            onDismissRequest = { viewModel.clearOperationResult() },
            title = { Text(if (result.success) "操作成功" else "操作失败") },
            text = { Text(result.message) },
            confirmButton = { TextButton(onClick = { viewModel.clearOperationResult() }) { Text("确定") } }
        )
    }

    importResult?.let { result ->
        ImportResultDialog(
            success = result.success,
            questionCount = result.questionCount,
            cardCount = result.cardCount,
            errorMessage = result.errorMessage,
            onDismiss = { viewModel.clearImportResult() }
        )
    }
}
