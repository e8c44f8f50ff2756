/*
 * Builds the help screen from a fixed table of tabs, each holding titled sections whose bodies are
 * composable lambdas with a ColumnScope receiver. Sections come in three shapes: stored lambdas,
 * ColumnScope extension functions wrapped in a lambda, and objects whose member-extension invoke
 * is reached through with. All of them are adapted to the one HelpItem content type. HelpScreen
 * keeps only the selected tab index. The tab row sets that index, and the body renders every
 * section of that tab as a card, calling each section's lambda with the card's column as receiver.
 */
package com.evvito.study.ui.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** 一个帮助小节：标题和内容 */
private class HelpItem(val title: String, val content: @Composable ColumnScope.() -> Unit)

/**
 * The vararg items are stored as an array, so the order of the arguments is the order of the cards
 * on screen.
 */
private class HelpTab(val title: String, vararg val items: HelpItem)

/** 按主题分组的帮助标签页；ui/help 下的每个小节都出现在其中一页 */
private val helpTabs = listOf(
    HelpTab(
        "刷题",
        HelpItem("练习模式") { PracticeModesHelp() },
        HelpItem("题目类型") { QuestionTypeItems() },
        HelpItem("答题步骤", AnswerStepsHelp.content),
        HelpItem("刷题操作", PracticeActionsHelp.content),
        HelpItem("错题本", WrongQuestionBookHelp.content),
        HelpItem("已掌握", MasteredQuestionsHelp.content),
        HelpItem("学习统计", StudyStatsHelp.content),
        HelpItem("知识卡片", KnowledgeCardsHelp.content)
    ),
    HelpTab(
        "题库导入",
        HelpItem("导入方式", HelpImportMethodsSection),
        HelpItem("从文件导入", HelpFileImportSection),
        HelpItem("在线题库", HelpOnlineBankSection),
        HelpItem("智能转换", HelpSmartConvertSection),
        HelpItem("JSON格式", HelpJsonStructureSection),
        HelpItem("题目字段", QuestionFieldsHelp),
        HelpItem("单选题示例", SingleChoiceExampleHelp),
        HelpItem("多选题示例", MultiChoiceExampleHelp),
        HelpItem("判断题示例", JudgeExampleHelp),
        HelpItem("知识卡片格式", CardFormatHelp),
        HelpItem("完整示例", FullJsonExampleHelp),
        HelpItem("分类建议", CategorySuggestionsHelp),
        HelpItem("常见问题", QuestionBankFaqHelp.content),
        HelpItem("分享题库", ShareQuestionBankHelp.content)
    ),
    HelpTab(
        "笔记",
        HelpItem("编辑器特性", EditorFeaturesHelp),
        HelpItem("顶部操作栏") { EditorTopBarHelp() },
        HelpItem("Markdown工具栏", ToolbarHelpSection),
        HelpItem("智能插入", SmartInsertHelpSection),
        HelpItem("编辑模式") { HelpSectionModes() },
        HelpItem("实时语法高亮") { SyntaxHighlightHelp() },
        HelpItem("Markdown语法") { MarkdownSyntaxHelp() },
        HelpItem("代码高亮") { CodeHighlightHelp() },
        HelpItem("笔记模板") { NoteTemplatesHelp() },
        HelpItem("踩坑标记", PitfallMarkHelp.content),
        HelpItem("分享笔记") { ShareNoteHelp() },
        HelpItem("ZIP工程导入") { with(ZipProjectImportHelp) { invoke() } },
        HelpItem("编辑技巧") { EditorTipsHelp() }
    ),
    HelpTab(
        "项目管理",
        HelpItem("项目管理", ProjectManagementHelp.content),
        HelpItem("新建项目", NewProjectStepsHelpSection),
        HelpItem("导入模式", ProjectImportModesHelp.content),
        HelpItem("支持的工程", IgnoredFilesHelpSection),
        HelpItem("多编码支持", EncodingHelpSection),
        HelpItem("项目详情", ProjectDetailHelpSection),
        HelpItem("代码查看", CodeViewHelpSection),
        HelpItem("项目操作") { ProjectActionsHelp() },
        HelpItem("导入限制") { ImportLimitsHelp() },
        HelpItem("常见问题") { ProjectFaqHelp() }
    ),
    HelpTab(
        "我的文件",
        HelpItem("我的文件") { MyFilesHelp() },
        HelpItem("支持的文件类型") { SupportedFileTypesHelp() },
        HelpItem("导入方式") { FileImportMethodsHelp() },
        HelpItem("导入步骤") { FileImportStepsHelp() },
        HelpItem("从微信导入") { WeChatImportStepsHelp() },
        HelpItem("文件列表操作") { FileListActionsHelp() },
        HelpItem("打开文件") { OpenFileHelp() },
        HelpItem("项目与文件的区别") { ProjectsVsFilesHelp() },
        HelpItem("使用技巧") { HelpSectionTips() },
        HelpItem("常见问题") { HelpSectionFaq() }
    ),
    HelpTab(
        "协议",
        HelpItem("支持的协议") { HelpSectionProtocols() },
        HelpItem("时序图") { HelpSectionWaveform() },
        HelpItem("波形操作") { WaveformControlsHelp() },
        HelpItem("帧解析") { with(FrameParseHelp) { invoke() } },
        HelpItem("输入格式") { with(InputFormatHelp) { invoke() } },
        HelpItem("快捷示例") { with(QuickExamplesHelp) { invoke() } },
        HelpItem("协议对比") { with(ProtocolComparisonHelp) { invoke() } }
    ),
    HelpTab(
        "数据管理",
        HelpItem("数据备份") { with(BackupHelp) { invoke() } },
        HelpItem("数据恢复") { with(RestoreHelp) { invoke() } },
        HelpItem("题库导入") { ImportFormatHelp() },
        HelpItem("数据建议") { DataTipsHelp() },
        HelpItem("性能优化") { PerformanceHelp() }
    )
)

/**
 * 使用帮助页面：顶部返回栏，下方按主题分标签页展示各帮助小节
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpScreen(onNavigateBack: () -> Unit) {
    // The index is kept with remember, not a saved state. It therefore starts at 0 each time
    // HelpScreen enters composition and is lost if the activity is recreated.
    var selectedTab by remember { mutableIntStateOf(0) }
    // The Scaffold's inner padding is applied to the column below, so the tabs start beneath the
    // top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = HelpScreenTitle.content,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = HelpBackIcon.content) }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Seven tab titles can exceed the screen width, so a scrollable row is used, with an
            // 8dp inset at each end.
            ScrollableTabRow(selectedTabIndex = selectedTab, edgePadding = 8.dp) {
                // Each tab stores its position in helpTabs as the selected index. Only these taps
                // change selectedTab, so it always stays within the list.
                helpTabs.forEachIndexed { index, tab ->
                    Tab(selected = selectedTab == index, onClick = { selectedTab = index }, text = { Text(tab.title) })
                }
            }
            // A single remembered scroll state serves this column whatever tab is shown; it is not
            // reset per tab. The padding comes after verticalScroll, so the 16dp margin scrolls
            // with the cards.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The cards are emitted in the order given to HelpTab, and no key is set, so they
                // are tracked by position.
                helpTabs[selectedTab].items.forEach { item ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // The 8dp bottom padding is the only gap between a section title and
                            // its content.
                            Text(item.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(bottom = 8.dp))
                            // Invokes the section lambda with this Column's ColumnScope as
                            // receiver, so the section's rows stack directly under the title with
                            // no extra spacing.
                            item.content(this)
                        }
                    }
                }
            }
        }
    }
}
