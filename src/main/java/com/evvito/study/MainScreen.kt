/*
 * Hosts the app's scaffold and navigation graph, and sends each incoming file into one of four
 * imports: JSON goes to the quiz view model, zip files to a three-way choice dialog, Office
 * documents to a document import, and everything else to a note preview. Files come from the
 * sharedFileUri parameter or from NoteFileImportHandler, and both paths only write remembered
 * MutableState values that the dialogs and LaunchedEffect blocks read on later recompositions.
 * Three boolean flags drive the progress dialogs, and completion handler objects get the same
 * State objects so they can clear those flags from outside the composable. On success the flows
 * navigate to the Note tab first and then push a list or editor screen above it.
 */
package com.evvito.study

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.evvito.study.ui.components.BottomNavBar
import com.evvito.study.ui.navigation.NavGraph
import com.evvito.study.ui.navigation.Screen
import com.evvito.study.ui.note.DocumentViewModel
import com.evvito.study.ui.note.FileImportPreviewDialog
import com.evvito.study.ui.note.NoteImportCache
import com.evvito.study.ui.note.NoteViewModel
import com.evvito.study.ui.note.getLanguageFromExtension
import com.evvito.study.ui.note.importProjectAsArchive
import com.evvito.study.ui.note.importProjectFromZip
import com.evvito.study.ui.quiz.ImportResultDialog
import com.evvito.study.ui.quiz.QuizViewModel
import com.evvito.study.util.ArchiveUtils
import java.nio.charset.Charset
import kotlin.text.Charsets

/**
 * Content URIs take the provider's DISPLAY_NAME, and file URIs take the last path segment. Any
 * other scheme, a provider without that column, or an empty cursor gives null, and callers then
 * substitute "未知文件".
 */
internal fun getFileName(uri: Uri, context: Context): String? {
    var result: String? = null
    if (uri.scheme == "content") {
        // A null cursor skips the block and leaves result null; use closes the cursor even if a
        // read throws.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column, and an empty
            // cursor has no first row to read.
            if (cursor.moveToFirst() && nameIndex >= 0) result = cursor.getString(nameIndex)
        }
    }
    // The path segment is used only for file URIs, never as a fallback for content URIs.
    if (result == null && uri.scheme == "file") {
        // A URI whose path ends in /notes/a.txt gives "a.txt".
        result = uri.lastPathSegment
    }
    return result
}

/**
 * Resolves the name again through getFileName rather than taking one from the caller.
 */
private fun isJsonFile(uri: Uri, context: Context): Boolean {
    // The match is case-insensitive: "Bank.JSON" counts. A null name gives false.
    return getFileName(uri, context)?.lowercase()?.endsWith(".json") == true
}

private fun isOfficeFile(uri: Uri, context: Context): Boolean {
    // A nameless URI returns false here instead of having "未知文件" checked, unlike the zip test in
    // the share path.
    val name = getFileName(uri, context) ?: return false
    return ArchiveUtils.isOfficeFile(name)
}

/**
 * Reads the whole stream into memory and decodes it as UTF-8. If the text holds any U+FFFD, it
 * decodes the same bytes again as GBK. That covers a malformed UTF-8 sequence, and also a U+FFFD
 * that was already in the file. Returns null when the stream cannot be opened or any read fails.
 */
internal fun readFileContent(uri: Uri, context: Context): String? {
    // A null stream from openInputStream and an exception while opening or reading both end as
    // null, so callers only test for null.
    return try {
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            val bytes = inputStream.readBytes()

            // 首先尝试 UTF-8
            val utf8Text = String(bytes, Charsets.UTF_8)

            // 如果包含无效的 UTF-8 替换字符，尝试 GBK
            if (utf8Text.contains('\uFFFD')) {
                try {
                    // Malformed GBK bytes are replaced rather than thrown. The catch is for a
                    // runtime without the GBK charset, and then the UTF-8 text is kept.
                    String(bytes, Charset.forName("GBK"))
                } catch (e: Exception) {
                    utf8Text
                }
            } else {
                utf8Text
            }
        }
    } catch (e: Exception) {
        // This outer catch also covers exceptions thrown by readBytes partway through the stream,
        // so partial content is never returned.
        null
    }
}

/**
 * Imports are started only from effects, handler objects or click lambdas, never directly during
 * composition, because this body runs again on every state change.
 */
@Composable
fun MainScreen(
    sharedFileUri: Uri? = null
) {
    // One remembered controller feeds the bottom bar, NavGraph and every completion handler, so
    // they all move the same back stack.
    val navController = rememberNavController()
    // currentBackStackEntryAsState recomposes this screen on each navigation, which re-evaluates
    // showBottomBar.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null until the graph has a current entry; it decides below whether the bottom bar is shown.
    val currentRoute = navBackStackEntry?.destination?.route
    // This context is handed to every handler for toasts and content resolver access.
    val context = LocalContext.current

    // The same QuizViewModel takes JSON from both the share path and the NavGraph callbacks, so
    // either source ends in the one result dialog below.
    val quizViewModel: QuizViewModel = hiltViewModel()
    val noteViewModel: NoteViewModel = hiltViewModel()
    // importDocument and importDocumentsFromZip both run through this instance; only the zip path
    // reports back through a handler object.
    val documentViewModel: DocumentViewModel = hiltViewModel()

    // The import result dialog is composed whenever this holds a non-null value.
    val importResult by quizViewModel.importResult.collectAsState()

    // Each state is kept both as a State object and as a delegated var: the var is used inside
    // this function, and the object is passed to handlers that must write the same value.
    val showNoteImportDialogState = remember { mutableStateOf(false) }
    var showNoteImportDialog by showNoteImportDialogState
    val noteImportFileNameState = remember { mutableStateOf("") }
    var noteImportFileName by noteImportFileNameState
    val noteImportContentState = remember { mutableStateOf("") }
    var noteImportContent by noteImportContentState

    // Every zip dialog callback resets all three zip values, so no old URI survives a finished or
    // cancelled choice.
    val showZipImportDialogState = remember { mutableStateOf(false) }
    var showZipImportDialog by showZipImportDialogState
    val zipImportUriState = remember { mutableStateOf<Uri?>(null) }
    var zipImportUri by zipImportUriState
    val zipImportFileNameState = remember { mutableStateOf("") }
    var zipImportFileName by zipImportFileNameState

    // 办公文档导入
    val officeImportUriState = remember { mutableStateOf<Uri?>(null) }
    // NoteFileImportHandler gets officeImportUriState, so a pick from NavGraph starts the same
    // effect as a shared file.
    var officeImportUri by officeImportUriState
    val officeImportFileNameState = remember { mutableStateOf("") }
    var officeImportFileName by officeImportFileNameState
    // Only the office effect writes this, so no State object is needed for handlers.
    var showOfficeImportProgress by remember { mutableStateOf(false) }

    // 文件导入进度
    val showExtractProgressState = remember { mutableStateOf(false) }
    // Shared by the extract and import-to-documents flows; their done handlers clear it through
    // this State object.
    var showExtractProgress by showExtractProgressState
    val extractProgressMessageState = remember { mutableStateOf("") }
    // The progress handler gets this State object so progress callbacks can replace the starting
    // text.
    var extractProgressMessage by extractProgressMessageState

    // 归档保存进度
    val showArchiveProgressState = remember { mutableStateOf(false) }
    var showArchiveProgress by showArchiveProgressState
    // Set once when archiving starts; the archive call gets no progress callback, so the text does
    // not change.
    var archiveProgressMessage by remember { mutableStateOf("") }

    // 追踪已经处理过的文件 URI，避免重复处理
    var processedUri by remember { mutableStateOf<Uri?>(null) }

    // 处理办公文档导入
    LaunchedEffect(officeImportUri) {
        // Setting officeImportUri is what starts this effect. Both share handling and onNoteFileImport
        // only assign it and never call the import directly.
        officeImportUri?.let { uri ->
            showOfficeImportProgress = true
            // The name is passed as the caller wrote it; officeImportFileName is not cleared until
            // this call returns.
            documentViewModel.importDocument(context, uri, officeImportFileName)
            showOfficeImportProgress = false
            // Resetting the key to null lets the same URI trigger a new import later. The restart
            // this causes finds null and does nothing.
            officeImportUri = null
            // The progress dialog shows this name, so it is cleared only after the flag is off.
            officeImportFileName = ""
            // 导航到笔记页面
            navController.navigate(Screen.Note.route) {
                // launchSingleTop reuses Note if it is already on top, and restoreState brings
                // back its saved tab state if there is one.
                launchSingleTop = true
                restoreState = true
            }
            // Unlike the extract and document done handlers, no popUpTo is applied here: Note is
            // pushed or reused, then DocumentList goes above it.
            navController.navigate(Screen.DocumentList.route)
        }
    }

    // 处理分享文件（只有在 sharedFileUri 真正有值且未处理过时才执行）
    LaunchedEffect(sharedFileUri) {
        sharedFileUri?.let { uri ->
            // 检查是否已经处理过这个 URI
            if (uri == processedUri) {
                // Catches a repeat that follows a null. For the sequence A, null, A, the second A
                // returns here because processedUri still holds A.
                return@LaunchedEffect
            }

            // 如果正在导入中，不处理新的文件
            if (showExtractProgress || showArchiveProgress || showOfficeImportProgress) {
                // A file shared during any import is dropped rather than queued, and processedUri
                // stays unchanged, so the file is not marked as handled.
                return@LaunchedEffect
            }

            // 标记为已处理
            processedUri = uri

            // 获取文件名
            val fileName = getFileName(uri, context) ?: "未知文件"

            // Branch order matters. JSON is tested first, so a quiz file never reaches the note
            // path. Each helper queries the resolver again instead of reusing fileName.
            when {
                // isJsonFile reads the real name, so a file with no resolvable name never takes
                // this branch.
                isJsonFile(uri, context) -> {
                    // JSON 题库文件
                    quizViewModel.importFromUri(uri)
                }
                // fileName may be the "未知文件" placeholder here. That never matches a zip, so such
                // files fall through to the office check and then to note import.
                ArchiveUtils.isZipFile(fileName) -> {
                    // ZIP 文件 - 显示选择对话框（解压或归档）
                    zipImportUri = uri
                    zipImportFileName = fileName
                    showZipImportDialog = true
                }
                isOfficeFile(uri, context) -> {
                    // 办公文档 (Word, Excel, PPT等)
                    officeImportUri = uri
                    officeImportFileName = fileName
                }
                else -> {
                    // 其他格式文件 - 作为笔记导入
                    val content = readFileContent(uri, context)
                    if (content != null) {
                        // The name and content are written before the flag, so the preview opens
                        // with both already set.
                        noteImportFileName = fileName
                        noteImportContent = content
                        showNoteImportDialog = true
                    } else {
                        // The toast is the only feedback; no dialog state changes when reading
                        // fails.
                        Toast.makeText(context, "无法读取文件内容", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    // Show import result dialog
    importResult?.let { result ->
        ImportResultDialog(
            success = result.success,
            questionCount = result.questionCount,
            cardCount = result.cardCount,
            errorMessage = result.errorMessage,
            onDismiss = { quizViewModel.clearImportResult() }
        )
    }

    // Show note import preview dialog
    if (showNoteImportDialog) {
        // onImport derives the language from noteImportFileName before clearing it; clearing first
        // would pass an empty name. Both buttons reset the name and content to empty strings for
        // the next file.
        FileImportPreviewDialog(
            fileName = noteImportFileName,
            content = noteImportContent,
            onDismiss = {
                showNoteImportDialog = false
                noteImportFileName = ""
                noteImportContent = ""
            },
            onImport = { title, content ->
                val language = getLanguageFromExtension(noteImportFileName)
                // Use pending mechanism: cache the note data, then navigate to NoteEditor
                NoteImportCache.setPending(title, content, language)
                showNoteImportDialog = false
                noteImportFileName = ""
                noteImportContent = ""
                // Navigate to Note page first, then to create mode
                navController.navigate(Screen.Note.route) {
                    // The note data is cached by setPending before either navigation, so it is set
                    // before the editor route is pushed.
                    launchSingleTop = true
                    restoreState = true
                }
                navController.navigate(Screen.NoteEditor.createRoute(-1))
            }
        )
    }

    // 显示 ZIP 导入方式选择对话框
    if (showZipImportDialog && zipImportUri != null) {
        // Each option copies the URI and name into locals, clears the zip state and closes the
        // dialog, then starts its import with the locals.
        ZipImportDialog(
            fileName = zipImportFileName,
            onDismiss = {
                showZipImportDialog = false
                zipImportUri = null
                zipImportFileName = ""
            },
            onExtract = {
                showZipImportDialog = false
                val uri = zipImportUri
                val fileName = zipImportFileName
                zipImportUri = null
                zipImportFileName = ""
                if (uri != null) {
                    // Only an exact ".zip" or ".ZIP" suffix is removed. "notes.ZIP" becomes
                    // "notes", but "notes.Zip" stays whole.
                    val projectName = fileName.removeSuffix(".zip").removeSuffix(".ZIP")
                    // The flag and starting message are set before the call;
                    // ExtractProgressHandler and ProjectExtractDoneHandler get the State objects
                    // to change them afterwards.
                    showExtractProgress = true
                    extractProgressMessage = "正在解压文件..."
                    // importProjectFromZip is an extension imported from the note package; it
                    // takes the handler objects as plain function values.
                    noteViewModel.importProjectFromZip(
                        context = context,
                        uri = uri,
                        projectName = projectName,
                        onProgress = ExtractProgressHandler(extractProgressMessageState),
                        onComplete = ProjectExtractDoneHandler(context, navController, showExtractProgressState)
                    )
                }
            },
            onArchive = {
                showZipImportDialog = false
                val uri = zipImportUri
                val fileName = zipImportFileName
                zipImportUri = null
                zipImportFileName = ""
                if (uri != null) {
                    // Same suffix rule as onExtract: "course.ZIP" becomes "course".
                    val projectName = fileName.removeSuffix(".zip").removeSuffix(".ZIP")
                    showArchiveProgress = true
                    archiveProgressMessage = "正在保存归档..."
                    // importProjectAsArchive is likewise an imported extension, and it receives no
                    // onProgress.
                    noteViewModel.importProjectAsArchive(
                        context = context,
                        uri = uri,
                        projectName = projectName,
                        onComplete = ArchiveResultHandler(context, navController, showArchiveProgressState)
                    )
                }
            },
            onImportToDocuments = {
                showZipImportDialog = false
                val uri = zipImportUri
                val fileName = zipImportFileName
                zipImportUri = null
                zipImportFileName = ""
                if (uri != null) {
                    // 导入为文档
                    showExtractProgress = true
                    // Same flag and dialog as onExtract, with a different first message.
                    extractProgressMessage = "正在解析压缩包..."
                    // fileName keeps its .zip suffix here, while the other two options strip it
                    // into a project name.
                    documentViewModel.importDocumentsFromZip(
                        context = context,
                        uri = uri,
                        fileName = fileName,
                        onProgress = ExtractProgressHandler(extractProgressMessageState),
                        onComplete = DocumentImportDoneHandler(context, navController, showExtractProgressState)
                    )
                }
            }
        )
    }

    // 处理压缩包导入进度
    if (showArchiveProgress) {
        // An empty dismiss handler keeps back and outside taps from closing it. Only onComplete
        // clears showArchiveProgress.
        AlertDialog(
            onDismissRequest = KeepArchiveProgressOpen,
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text("正在保存") },
            text = {
                Column(horizontalAlignment = Alignment.Start) {
                    // Shows the fixed starting text set in onArchive.
                    Text(archiveProgressMessage)
                    Spacer(modifier = Modifier.height(16.dp))
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            },
            confirmButton = {}
        )
    }

    // 处理办公文档导入进度
    if (showOfficeImportProgress) {
        // This stays visible exactly while the office effect has showOfficeImportProgress set.
        AlertDialog(
            onDismissRequest = KeepOfficeImportProgressOpen,
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text("正在导入") },
            text = {
                Column(horizontalAlignment = Alignment.Start) {
                    Text("正在导入 ${officeImportFileName} ...")
                    Spacer(modifier = Modifier.height(16.dp))
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            },
            confirmButton = {}
        )
    }

    // 处理文件导入进度
    if (showExtractProgress) {
        // Extract and import-to-documents share this dialog. Their onProgress callbacks overwrite
        // the message.
        AlertDialog(
            onDismissRequest = KeepExtractProgressOpen,
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text("正在导入") },
            text = {
                Column(horizontalAlignment = Alignment.Start) {
                    // Starts as the message set by the button that opened the dialog. For a zip
                    // extract that is "正在解压文件...", and then whatever the progress handler writes.
                    Text(extractProgressMessage)
                    Spacer(modifier = Modifier.height(16.dp))
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            },
            confirmButton = {}
        )
    }

    // Show bottom nav only on bottom navigation routes
    val showBottomBar = currentRoute in Screen.bottomNavItems.map { it.route }

    // The dialogs above are AlertDialogs, which draw in their own windows, so they appear over
    // this Scaffold even though they are emitted first.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            if (showBottomBar) {
                BottomNavBar(
                    currentRoute = currentRoute,
                    // Popping to the start destination with saveState keeps one copy of each tab on
                    // the stack, and restoreState brings its back stack back.
                    onNavigate = { navController.navigate(it, TabSwitchOptions) }
                )
            }
        }
    ) { innerPadding ->
        NavGraph(
            navController = navController,
            modifier = Modifier.padding(innerPadding),
            onFileImport = QuizFileImportHandler(quizViewModel),
            onLoadPreset = LoadPresetQuestions(quizViewModel),
            onDownloadOnlineBank = LoadPresetQuestionsForBank(quizViewModel),
            onNoteFileImport = NoteFileImportHandler(
                context, zipImportUriState, zipImportFileNameState, showZipImportDialogState,
                officeImportUriState, officeImportFileNameState,
                noteImportFileNameState, noteImportContentState, showNoteImportDialogState
            )
        )
    }
}

/**
 * Only renders the choice; every state change happens in the lambdas that MainScreen passes.
 */
@Composable
private fun ZipImportDialog(
    fileName: String,
    onDismiss: () -> Unit,
    onExtract: () -> Unit,
    onArchive: () -> Unit,
    onImportToDocuments: () -> Unit
) {
    // The three import choices sit stacked in the confirm slot. Cancel and an outside tap both
    // call onDismiss, which clears the pending zip state.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Default.Info, contentDescription = null) },
        title = { Text("导入 ZIP 文件") },
        text = {
            Column {
                // The name is shown as given, with its .zip suffix.
                Text(
                    text = fileName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "请选择导入方式：",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        confirmButton = {
            Column(horizontalAlignment = Alignment.Start) {
                Button(
                    onClick = onExtract,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("解压到资源管理器")
                }
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedButton(
                    onClick = onArchive,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("保存为归档")
                }
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedButton(
                    onClick = onImportToDocuments,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("导入为文档")
                }
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss
            ) {
                Text("取消")
            }
        }
    )
}
