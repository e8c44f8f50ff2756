/*
 * Builds the note editor: a title field, a pitfall chip, a scrolling Markdown toolbar, the text
 * editor in edit, preview or split mode, and dialogs for links, images, code languages, templates,
 * help and sharing. All editor state lives in remembered MutableStates created here. These are
 * handed to the toolbar and top-bar action objects and to the MarkdownEditing helpers, so every
 * formatting command shares one undo and redo history. Content comes either from the view model's
 * currentNote, filled in once, or from NoteImportCache for a new note. Dialogs are shown by
 * boolean flags, and their results enter the text through insertAtCursor so they can be undone.
 */
package com.evvito.study.ui.note

import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.DataObject
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.FormatListBulleted
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.FormatQuote
import androidx.compose.material.icons.filled.FormatStrikethrough
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.HorizontalRule
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.material.icons.filled.Title
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evvito.study.data.database.entity.NoteType
import com.evvito.study.ui.help.NoteTemplatesHelp
import com.evvito.study.ui.help.HelpSectionModes
import com.evvito.study.ui.help.SmartInsertHelpSection
import com.evvito.study.ui.help.ToolbarHelpSection

/** 代码块可选语言，空串为不指定 */
private val codeBlockLanguages = listOf("c", "cpp", "python", "java", "kotlin", "javascript", "assembly", "shell", "")

/** 保存按钮文字 */
@Composable
internal fun SaveButtonLabel() {
    Text("保存")
}

/**
 * 笔记编辑器。[noteId] 为 -1 时新建笔记（若 [NoteImportCache] 有待导入内容则以其填充并清空缓存），
 * 否则载入该笔记。[projectId] 为笔记所属项目。每个编辑器使用自己的 [viewModel] 实例，
 * 因为 saveNote 更新的是该实例当前持有的笔记。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteEditorScreen(
    noteId: Int = -1,
    projectId: Int? = null,
    onNavigateBack: () -> Unit,
    viewModel: NoteViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val title = remember { mutableStateOf("") }
    val textFieldValue = remember { mutableStateOf(TextFieldValue("")) }
    val lastSavedState = remember { mutableStateOf(EditorState("", TextRange.Zero)) }
    // The undo stack starts with the empty opening snapshot, which undo never pops, so undo on a
    // fresh editor does nothing.
    val undoStack = remember { mutableStateOf(listOf(lastSavedState.value)) }
    val redoStack = remember { mutableStateOf(emptyList<EditorState>()) }
    val editorMode = remember { mutableStateOf(EditorMode.EDIT) }
    val isPitfall = remember { mutableStateOf(false) }
    val language = remember { mutableStateOf("") }
    val showShareDialog = remember { mutableStateOf(false) }
    val showLinkDialog = remember { mutableStateOf(false) }
    // Passed to the link action and read once, to seed the link dialog's text field when it opens.
    val selectedTextForLink = remember { mutableStateOf("") }
    val showImageDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val showTemplateDialog = remember { mutableStateOf(false) }
    val showHelpDialog = remember { mutableStateOf(false) }
    val showHeadingMenu = remember { mutableStateOf(false) }
    // Set on the first matching currentNote, so later emissions don't overwrite what the user has
    // typed.
    val loaded = remember { mutableStateOf(false) }

    // 载入的内容成为撤销栈底
    fun resetContent(content: String) {
        // The caret goes to the end of the loaded text, and the history restarts with this content
        // as its only entry.
        val state = EditorState(content, TextRange(content.length))
        textFieldValue.value = TextFieldValue(content, state.selection)
        lastSavedState.value = state
        undoStack.value = listOf(state)
        redoStack.value = emptyList()
    }

    // Keyed on noteId. For an existing note only the load is requested here; the fields are filled
    // by the currentNote effect below.
    LaunchedEffect(noteId) {
        if (noteId != -1) {
            viewModel.loadNote(noteId)
        } else if (NoteImportCache.hasPending()) {
            // Pending import fields may be null, hence orEmpty. The cache is cleared after use so
            // a later new note starts empty, and isPitfall is not taken from the cache.
            title.value = NoteImportCache.pendingTitle.orEmpty()
            language.value = NoteImportCache.pendingLanguage.orEmpty()
            resetContent(NoteImportCache.pendingContent.orEmpty())
            NoteImportCache.clear()
        }
    }
    val currentNote by viewModel.currentNote.collectAsState()
    LaunchedEffect(currentNote) {
        val note = currentNote
        // The id check skips a currentNote that belongs to another note. For a new note (-1)
        // nothing matches, so the fields come only from the import cache.
        if (!loaded.value && note != null && note.id == noteId) {
            loaded.value = true
            title.value = note.title
            isPitfall.value = note.type == NoteType.PITFALL
            language.value = note.language
            resetContent(note.content)
        }
    }
    val successMessage by viewModel.successMessage.collectAsState()
    val error by viewModel.error.collectAsState()
    // When both are set, only the success message is toasted. Both are then cleared, which reruns
    // this effect with nulls and shows nothing.
    LaunchedEffect(successMessage, error) {
        (successMessage ?: error)?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        viewModel.clearSuccessMessage()
        viewModel.clearError()
    }

    // Rebuilt on every recomposition from the same state holders, which it reads when invoked.
    val topBarActions = NoteEditorScreenTopBarActions(
        undoStack, redoStack, textFieldValue, lastSavedState, editorMode, showShareDialog,
        viewModel, projectId, isPitfall, title, language
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = { NoteEditorTitleText(noteId)() },
                navigationIcon = { NoteEditorBackButton(onNavigateBack)() },
                actions = { with(topBarActions) { invoke() } }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            OutlinedTextField(
                value = title.value,
                onValueChange = TitleChangeHandler(title),
                placeholder = { Text("标题") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
            )
            Row(modifier = Modifier.padding(horizontal = 12.dp)) {
                FilterChip(selected = isPitfall.value, onClick = TogglePitfallAction(isPitfall), label = { Text("踩坑") })
            }
            Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
                // The Box anchors the heading dropdown to the title button.
                Box {
                    ToolButton(Icons.Filled.Title, "标题") { showHeadingMenu.value = true }
                    DropdownMenu(expanded = showHeadingMenu.value, onDismissRequest = { showHeadingMenu.value = false }) {
                        // Each menu item runs its heading action and then closes the menu.
                        listOf(
                            "H1" to Heading1Action(textFieldValue, lastSavedState, undoStack, redoStack),
                            "H2" to Heading2Action(textFieldValue, lastSavedState, undoStack, redoStack),
                            "H3" to Heading3Action(textFieldValue, lastSavedState, undoStack, redoStack)
                        ).forEach { (label, action) ->
                            DropdownMenuItem(text = { Text(label) }, onClick = { action(); showHeadingMenu.value = false })
                        }
                    }
                }
                ToolButton(Icons.Filled.FormatBold, "加粗", BoldAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.FormatItalic, "斜体", ItalicAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.FormatStrikethrough, "删除线", StrikethroughAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.FormatListBulleted, "无序列表", BulletListAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.FormatListNumbered, "有序列表", NumberedListAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.CheckBox, "任务列表", TaskListAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.Code, "行内代码", CodeAction(textFieldValue, lastSavedState, undoStack, redoStack))
                // The code block button only opens the language dialog; the edit happens when a
                // language is picked.
                ToolButton(Icons.Filled.DataObject, "代码块", ShowLanguageDialogAction(showLanguageDialog))
                ToolButton(Icons.Filled.FormatQuote, "引用", QuoteAction(textFieldValue, lastSavedState, undoStack, redoStack))
                // The link action receives the dialog states rather than the undo states. The text
                // changes only when the dialog is confirmed, through insert.
                ToolButton(Icons.Filled.Link, "链接", LinkAction(textFieldValue, selectedTextForLink, showLinkDialog))
                ToolButton(Icons.Filled.Image, "图片", ShowImageDialogAction(showImageDialog))
                ToolButton(Icons.Filled.TableChart, "表格", TableAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.HorizontalRule, "分割线", DividerAction(textFieldValue, lastSavedState, undoStack, redoStack))
                ToolButton(Icons.Filled.Description, "模板", ShowTemplateDialogAction(showTemplateDialog))
                ToolButton(Icons.Filled.HelpOutline, "帮助", ShowHelpDialogAction(showHelpDialog))
            }
            HorizontalDivider()
            // One editor lambda serves both EDIT and SPLIT, so both modes edit the same
            // TextFieldValue through the same change handler; the caller's modifier chooses full
            // size or half width.
            val editor = @Composable { modifier: Modifier ->
                TextField(
                    value = textFieldValue.value,
                    onValueChange = TextChangeHandler(textFieldValue, lastSavedState, undoStack, redoStack),
                    placeholder = { Text("开始记录… 支持 Markdown") },
                    textStyle = TextStyle(fontFamily = FontFamily.Monospace),
                    modifier = modifier
                )
            }
            // editorMode is also handed to the top-bar actions, which can switch it.
            when (editorMode.value) {
                EditorMode.EDIT -> editor(Modifier.fillMaxSize())
                // The preview re-renders from the current text on each recomposition, so in split
                // mode it follows the typing.
                EditorMode.PREVIEW -> MarkdownPreview(textFieldValue.value.text, Modifier.fillMaxSize())
                EditorMode.SPLIT -> Row(Modifier.fillMaxSize()) {
                    editor(Modifier.weight(1f).fillMaxSize())
                    VerticalDivider()
                    MarkdownPreview(textFieldValue.value.text, Modifier.weight(1f).fillMaxSize())
                }
            }
        }
    }

    // Every dialog insertion goes through insertAtCursor, so each is a single undo step and
    // replaces any selection still held in textFieldValue.
    val insert = { text: String -> insertAtCursor(textFieldValue, lastSavedState, undoStack, redoStack, text) }
    if (showLinkDialog.value) {
        // Remembered inside the if, so these fields are created when the dialog opens, seeded from
        // selectedTextForLink, and dropped when it closes.
        val linkText = remember { mutableStateOf(selectedTextForLink.value) }
        val linkUrl = remember { mutableStateOf("") }
        // The lambda given to LinkConfirmAction inserts "[text](url)" from the values it receives
        // and closes the dialog; text "docs" and url "a" give "[docs](a)".
        InsertDialog(
            title = "插入链接",
            onDismiss = { showLinkDialog.value = false },
            onConfirm = LinkConfirmAction({ text, url -> insert("[$text]($url)"); showLinkDialog.value = false }, linkText, linkUrl)
        ) {
            OutlinedTextField(linkText.value, LinkTextChangeHandler(linkText), label = { Text("链接文字") }, singleLine = true)
            OutlinedTextField(linkUrl.value, LinkUrlChangeHandler(linkUrl), label = { Text("链接地址") }, singleLine = true)
            LinkInputPreview(linkText, linkUrl)()
        }
    }
    if (showImageDialog.value) {
        val altText = remember { mutableStateOf("") }
        val imageUrl = remember { mutableStateOf("") }
        // Empty fields get defaults: no description gives "图片" and no address gives "#", so
        // leaving both empty inserts "![图片](#)".
        InsertDialog(
            title = "插入图片",
            onDismiss = { showImageDialog.value = false },
            onConfirm = {
                insert("![${altText.value.ifEmpty { "图片" }}](${imageUrl.value.ifEmpty { "#" }})")
                showImageDialog.value = false
            }
        ) {
            OutlinedTextField(altText.value, { altText.value = it }, label = { Text("图片描述") }, singleLine = true)
            OutlinedTextField(imageUrl.value, ImageUrlChangeHandler(imageUrl), label = { Text("图片地址") }, singleLine = true)
            ImageInputPreview(altText, imageUrl)()
        }
    }
    if (showLanguageDialog.value) {
        // The empty language is listed as "无" and inserts a fence with no language name.
        ChoiceDialog("选择代码语言", showLanguageDialog, codeBlockLanguages.map { lang ->
            lang.ifEmpty { "无" } to { insertCodeBlock(textFieldValue, lastSavedState, undoStack, redoStack, lang) }
        })
    }
    if (showTemplateDialog.value) {
        // Each template name is paired with an action built from insert and that template's
        // content.
        ChoiceDialog("选择模板", showTemplateDialog, noteTemplates.map { (name, content) ->
            name to TemplateSelectAction(insert, content)
        })
    }
    if (showHelpDialog.value) {
        AlertDialog(
            onDismissRequest = { showHelpDialog.value = false },
            title = { Text("编辑器帮助") },
            text = {
                Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState())) {
                    ToolbarHelpSection(this)
                    SmartInsertHelpSection(this)
                    HelpSectionModes()
                    NoteTemplatesHelp()
                }
            },
            confirmButton = { TextButton(onClick = { showHelpDialog.value = false }) { Text("知道了") } }
        )
    }
    if (showShareDialog.value) {
        // Both the dismiss request and the cancel button use DismissShareDialogAction, and the two
        // share actions also receive showShareDialog.
        AlertDialog(
            onDismissRequest = DismissShareDialogAction(showShareDialog),
            title = { Text("分享笔记") },
            text = {
                Column {
                    TextButton(onClick = ShareNoteAction(context, title, textFieldValue, showShareDialog)) { Text("分享为文本") }
                    TextButton(onClick = ShareNoteAsFileAction(context, title, textFieldValue, showShareDialog)) { Text("分享为 Markdown 文件") }
                }
            },
            confirmButton = { TextButton(onClick = DismissShareDialogAction(showShareDialog)) { Text("取消") } }
        )
    }
}

/**
 * The description also serves as the icon's content description for accessibility services.
 */
@Composable
private fun ToolButton(icon: ImageVector, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(icon, contentDescription = description) }
}

/**
 * Confirm does not close the dialog by itself; each caller's onConfirm clears its own show flag.
 */
@Composable
private fun InsertDialog(title: String, onDismiss: () -> Unit, onConfirm: () -> Unit, fields: @Composable () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Column { fields() } },
        confirmButton = { TextButton(onClick = onConfirm) { Text("插入") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}

/** 选项列表对话框：点选一项执行其动作并关闭 */
@Composable
private fun ChoiceDialog(title: String, show: MutableState<Boolean>, choices: List<Pair<String, () -> Unit>>) {
    // A choice runs its action before the flag is cleared, while dismissing or cancelling runs
    // nothing.
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(title) },
        text = {
            Column(Modifier.heightIn(max = 400.dp).verticalScroll(rememberScrollState())) {
                choices.forEach { (label, action) ->
                    TextButton(onClick = { action(); show.value = false }) {
                        Text(label, style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { show.value = false }) { Text("取消") } }
    )
}
