package com.evvito.study.ui.note

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * 踩坑详情：查看与编辑切换，保存、分享、删除；编辑中按返回取消编辑
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PitfallDetailScreen(
    pitfallId: Int,
    onNavigateBack: () -> Unit,
    viewModel: NoteViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val currentPitfall = viewModel.currentPitfall.collectAsState()
    val isEditing = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val editTitle = remember { mutableStateOf("") }
    val editProblem = remember { mutableStateOf("") }
    val editSolution = remember { mutableStateOf("") }
    val editCategory = remember { mutableStateOf("") }

    LaunchedEffect(pitfallId) { viewModel.loadPitfall(pitfallId) }
    // 加载到的记录复制到编辑状态
    LaunchedEffect(currentPitfall.value) {
        currentPitfall.value?.let {
            editTitle.value = it.title
            editProblem.value = it.problem
            editSolution.value = it.solution
            editCategory.value = it.category
        }
    }
    BackHandler(enabled = isEditing.value) {
        onPitfallBackClick(onNavigateBack, isEditing, currentPitfall, editTitle, editProblem, editSolution, editCategory)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { PitfallTitleText(isEditing) },
                navigationIcon = {
                    PitfallBackIconButton(
                        currentPitfall, onNavigateBack, isEditing, editTitle, editProblem, editSolution, editCategory
                    )
                },
                actions = {
                    PitfallTopAppBarActions(
                        isEditing, currentPitfall, context, showDeleteDialog,
                        editTitle, editProblem, editSolution, viewModel, editCategory
                    )
                }
            )
        }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (isEditing.value) {
                OutlinedTextField(
                    value = editTitle.value,
                    onValueChange = { onEditTitleChanged(editTitle, it) },
                    label = { Text("标题") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = editCategory.value,
                    onValueChange = PitfallDetailEditCategoryAction(editCategory),
                    label = { Text("分类") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = editProblem.value,
                    onValueChange = { onEditProblemChanged(editProblem, it) },
                    label = { Text("问题描述") },
                    minLines = 3,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = editSolution.value,
                    onValueChange = PitfallDetailEditSolutionAction(editSolution),
                    label = { Text("解决方案") },
                    minLines = 3,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                currentPitfall.value?.let { pitfall ->
                    Text(pitfall.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text("分类: ${pitfall.category}", color = MaterialTheme.colorScheme.primary)
                    Text("问题描述", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(pitfall.problem)
                    Text("解决方案", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(pitfall.solution)
                }
            }
        }
    }

    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = PitfallDeleteCancelAction(showDeleteDialog),
            title = { Text("删除踩坑记录") },
            text = { Text("确定要删除这条踩坑记录吗？") },
            confirmButton = {
                TextButton(onClick = PitfallDeleteAction(currentPitfall, viewModel, context, onNavigateBack, showDeleteDialog)) {
                    Text("删除", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = PitfallDeleteCancelAction(showDeleteDialog)) { Text("取消") }
            }
        )
    }
}
