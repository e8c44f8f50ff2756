package com.evvito.study.ui.quiz

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Note
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * 刷题首页：今日统计与打卡、五个功能入口、"+" 打开导入选项面板
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizScreen(
    onFileImport: (Uri) -> Unit,
    onLoadPreset: () -> Unit,
    onNavigateToCardList: () -> Unit,
    onNavigateToQuizPractice: () -> Unit,
    onNavigateToWrongBook: () -> Unit,
    onNavigateToCorrectBook: () -> Unit,
    onNavigateToQuizStats: () -> Unit,
    onNavigateToAddQuestion: () -> Unit,
    onNavigateToOnlineBank: () -> Unit,
    onNavigateToSmartConvert: () -> Unit,
    onNavigateToNote: () -> Unit,
    viewModel: QuizViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val todayStats by viewModel.todayStats.collectAsState()
    val checkInStats by viewModel.checkInStats.collectAsState()
    var showImportSheet by remember { mutableStateOf(false) }
    val grid = QuizHomeGridContent(
        onNavigateToCardList, onNavigateToQuizPractice, onNavigateToWrongBook,
        onNavigateToCorrectBook, onNavigateToQuizStats
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("刷题") },
                actions = {
                    IconButton(onClick = onNavigateToNote) {
                        Icon(Icons.AutoMirrored.Filled.Note, contentDescription = "笔记")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showImportSheet = true }) {
                Icon(Icons.Filled.Add, contentDescription = "添加题目")
            }
        }
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 今日统计卡片占满一行
            item(span = { GridItemSpan(maxLineSpan) }) {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("今日学习", style = MaterialTheme.typography.titleMedium)
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("今日做题 ${todayStats.todayCount}")
                            Text("正确率 ${todayStats.todayCorrectRate}%")
                            Text("连续 ${todayStats.streakDays} 天")
                        }
                        Button(
                            onClick = {
                                viewModel.checkIn { ok ->
                                    Toast.makeText(context, if (ok) "打卡成功" else "今天已经打过卡了", Toast.LENGTH_SHORT).show()
                                }
                            },
                            enabled = !checkInStats.hasCheckedInToday,
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                        ) {
                            Text(if (checkInStats.hasCheckedInToday) "今日已打卡" else "打卡")
                        }
                    }
                }
            }
            with(grid) { invoke() }
        }
    }

    if (showImportSheet) {
        ImportOptionsSheet(
            onDismiss = { showImportSheet = false },
            onManualAdd = onNavigateToAddQuestion,
            onFileImport = onFileImport,
            onWeChatImport = { },
            onOnlineSearch = onNavigateToOnlineBank,
            onLoadPreset = onLoadPreset,
            onSmartConvert = onNavigateToSmartConvert
        )
    }
}
