/*
 * Builds the app's navigation host, mapping each Screen route to the composable that shows it and
 * wiring every screen's callbacks to one shared NavHostController. Forward moves call navigate
 * with a route string, taken from a Screen createRoute helper when arguments are embedded, and
 * back moves call popBackStack. File import, preset loading and online bank download are not
 * handled here; the caller's callbacks are handed to the screens unchanged. Several destinations
 * delegate to route objects built from the controller, and the quiz home receives small function
 * objects from this package.
 */
package com.evvito.study.ui.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.evvito.study.TabSwitchOptions
import com.evvito.study.ui.help.HelpScreen
import com.evvito.study.ui.note.CodeSnippetsScreen
import com.evvito.study.ui.note.DocumentFolderDetailScreen
import com.evvito.study.ui.note.DocumentFolderListScreen
import com.evvito.study.ui.note.DocumentListScreen
import com.evvito.study.ui.note.NoteEditorScreen
import com.evvito.study.ui.note.NoteScreen
import com.evvito.study.ui.note.PitfallDetailScreen
import com.evvito.study.ui.note.PitfallListScreen
import com.evvito.study.ui.note.ProjectDetailScreen
import com.evvito.study.ui.note.ProjectListScreen
import com.evvito.study.ui.note.StandaloneDocumentListScreen
import com.evvito.study.ui.profile.ProfileScreen
import com.evvito.study.ui.protocol.ProtocolDetailScreen
import com.evvito.study.ui.protocol.ProtocolScreen
import com.evvito.study.ui.quiz.CardListScreen
import com.evvito.study.ui.quiz.OnlineQuestionBank
import com.evvito.study.ui.quiz.QuizScreen
import com.evvito.study.ui.quiz.QuizStatsScreen
import com.evvito.study.ui.quiz.SmartConvertScreen
import com.evvito.study.ui.quiz.WrongBookScreen

/**
 * Every callback defaults to an empty lambda, so a caller that omits one gets an action that does
 * nothing. startDestination defaults to the quiz home, and any other value must match one of the
 * routes registered below.
 */
@Composable
fun NavGraph(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    startDestination: String = Screen.Quiz.route,
    onFileImport: (Uri) -> Unit = {},
    onLoadPreset: () -> Unit = {},
    onDownloadOnlineBank: (OnlineQuestionBank) -> Unit = {},
    onNoteFileImport: (Uri) -> Unit = {}
) {
    // A route is reachable only if its composable entry is registered in this block; navigating to
    // an unregistered route string throws from navigate.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        composable(Screen.Quiz.route) {
            // Five of the quiz callbacks are QuizNavigateTo objects that each hold the controller
            // and push one route. The note tab is opened with TabSwitchOptions as its navigation
            // options, unlike the plain pushes used elsewhere.
            QuizScreen(
                onFileImport = onFileImport,
                onLoadPreset = onLoadPreset,
                onNavigateToCardList = QuizNavigateToCardList(navController),
                onNavigateToQuizPractice = QuizNavigateToQuizPractice(navController),
                onNavigateToWrongBook = QuizNavigateToWrongBook(navController),
                onNavigateToCorrectBook = QuizNavigateToCorrectBook(navController),
                onNavigateToQuizStats = QuizNavigateToQuizStats(navController),
                onNavigateToAddQuestion = { navController.navigate(Screen.AddQuestion.route) },
                onNavigateToOnlineBank = { navController.navigate(Screen.OnlineQuestionBank.route) },
                onNavigateToSmartConvert = { navController.navigate(Screen.SmartConvert.route) },
                onNavigateToNote = { navController.navigate(Screen.Note.route, TabSwitchOptions) }
            )
        }
        composable(Screen.CardList.route) {
            CardListScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(
            Screen.QuizPractice.route,
            arguments = listOf(
                navArgument("questionId") {
                    type = NavType.StringType
                    // A nullable argument with a null default lets
                    // Screen.QuizPractice.createRoute() be called with no id, as the wrong book
                    // and the quiz home do, and still match this destination.
                    nullable = true
                    defaultValue = null
                }
            )
        ) {
            // The route reads the optional questionId, so practice can start at that question.
            QuizPracticeRoute(navController)(this, it)
        }
        composable(Screen.WrongBook.route) {
            // Retrying from the wrong book opens practice with no question id, so no starting
            // question is passed.
            WrongBookScreen(
                onNavigateBack = { navController.popBackStack() },
                onRetryPractice = { navController.navigate(Screen.QuizPractice.createRoute()) }
            )
        }
        composable(Screen.CorrectBook.route) {
            // CorrectBookRoute is built from the controller and invoked with this destination's
            // scope and its back-stack entry.
            CorrectBookRoute(navController)(this, it)
        }
        composable(Screen.QuizStats.route) {
            // The stats page links to the same pages as the quiz home. Its import-file action
            // pushes the quiz route again rather than popping back to it, so the back stack grows
            // by one entry.
            QuizStatsScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToWrongBook = { navController.navigate(Screen.WrongBook.route) },
                onNavigateToCorrectBook = { navController.navigate(Screen.CorrectBook.route) },
                onNavigateToCardList = { navController.navigate(Screen.CardList.route) },
                onNavigateToAddQuestion = { navController.navigate(Screen.AddQuestion.route) },
                onNavigateToSmartConvert = { navController.navigate(Screen.SmartConvert.route) },
                onNavigateToOnlineBank = { navController.navigate(Screen.OnlineQuestionBank.route) },
                onNavigateToImportFile = { navController.navigate(Screen.Quiz.route) }
            )
        }
        composable(Screen.AddQuestion.route) {
            AddQuestionRoute(navController)(this, it)
        }
        // A finished download is handed to the caller's onDownloadOnlineBank, then the screen
        // pops.
        composable(
            Screen.OnlineQuestionBank.route,
            content = NavGraphOnlineQuestionBankEntry(navController, onDownloadOnlineBank).content
        )
        composable(Screen.SmartConvert.route) {
            SmartConvertScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.Note.route) {
            // The project list is opened with createRoute() and no zip uri, and the editor link
            // passes only a note id to createRoute. Imports from this hub go to onNoteFileImport.
            NoteScreen(
                onFileImport = onNoteFileImport,
                onNavigateToProjectList = { navController.navigate(Screen.ProjectList.createRoute()) },
                onNavigateToPitfallList = { navController.navigate(Screen.PitfallList.route) },
                onNavigateToDocumentFolderList = { navController.navigate(Screen.DocumentFolderList.route) },
                onNavigateToStandaloneDocumentList = { navController.navigate(Screen.StandaloneDocumentList.route) },
                onNavigateToProtocol = { navController.navigate(Screen.Protocol.route) },
                onNavigateToEditor = { navController.navigate(Screen.NoteEditor.createRoute(it)) },
                onNavigateToCodeSnippets = { navController.navigate(Screen.CodeSnippets.route) }
            )
        }
        composable(
            Screen.ProjectList.route,
            arguments = listOf(
                navArgument("zipUri") {
                    type = NavType.StringType
                    // zipUri is optional and defaults to null, so the list matches with or without
                    // a uri in the route; ProjectListScreen is not passed the value here.
                    nullable = true
                    defaultValue = null
                }
            )
        ) {
            ProjectListScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToProject = { navController.navigate(Screen.ProjectDetail.createRoute(it)) }
            )
        }
        composable(
            Screen.ProjectDetail.route,
            arguments = listOf(
                navArgument("projectId") { type = NavType.IntType }
            )
        ) {
            // getInt reads the Int parsed from the route; -1 is used only when the entry has no
            // argument bundle at all. Adding a document reuses the note import callback.
            ProjectDetailScreen(
                projectId = it.arguments?.getInt("projectId") ?: -1,
                onNavigateBack = { navController.popBackStack() },
                onNavigateToNoteEditor = { noteId, projectId ->
                    navController.navigate(Screen.NoteEditor.createRoute(noteId, projectId))
                },
                onAddDocument = onNoteFileImport
            )
        }
        // Both ids are Ints filled in by Screen.NoteEditor.createRoute(noteId, projectId); a new
        // note has noteId -1, and a note outside any project leaves projectId out (-1).
        composable(
            Screen.NoteEditor.route,
            arguments = listOf(
                navArgument("noteId") { type = NavType.IntType },
                navArgument("projectId") { type = NavType.IntType; defaultValue = -1 }
            )
        ) {
            // takeIf turns the -1 sentinel into null, so the editor sees null for a note with no
            // project, while noteId is passed through unmapped.
            NoteEditorScreen(
                noteId = it.arguments?.getInt("noteId") ?: -1,
                projectId = it.arguments?.getInt("projectId")?.takeIf { id -> id != -1 },
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.CodeSnippets.route) {
            // Snippet import, pitfall add and project documents all feed the same onNoteFileImport
            // callback, so the caller receives only the Uri, not which screen asked.
            CodeSnippetsScreen(
                onNavigateBack = { navController.popBackStack() },
                onImportCode = onNoteFileImport
            )
        }
        composable(Screen.PitfallList.route) {
            PitfallListScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToAdd = onNoteFileImport,
                onNavigateToDetail = { navController.navigate(Screen.PitfallDetail.createRoute(it)) }
            )
        }
        composable(
            route = Screen.PitfallDetail.route,
            arguments = listOf(
                navArgument("pitfallId") { type = NavType.IntType }
            )
        ) {
            // As with the other id screens, -1 appears only if the entry carries no argument
            // bundle.
            PitfallDetailScreen(
                pitfallId = it.arguments?.getInt("pitfallId") ?: -1,
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.DocumentList.route) {
            // Its two links push the folder list and standalone list, the same destinations the
            // note hub opens directly.
            DocumentListScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToFolders = { navController.navigate(Screen.DocumentFolderList.route) },
                onNavigateToStandaloneFiles = { navController.navigate(Screen.StandaloneDocumentList.route) }
            )
        }
        composable(Screen.DocumentFolderList.route) {
            DocumentFolderListScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToFolder = { navController.navigate(Screen.DocumentFolderDetail.createRoute(it)) }
            )
        }
        composable(Screen.StandaloneDocumentList.route) {
            StandaloneDocumentListScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(
            Screen.DocumentFolderDetail.route,
            arguments = listOf(
                navArgument("folderId") { type = NavType.IntType }
            )
        ) {
            DocumentFolderDetailScreen(
                folderId = it.arguments?.getInt("folderId") ?: -1,
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.Protocol.route) {
            // The protocol list gets no back callback, only a link that embeds the chosen protocol
            // type in the detail route.
            ProtocolScreen(
                onNavigateToDetail = { protocolType ->
                    navController.navigate(Screen.ProtocolDetail.createRoute(protocolType))
                }
            )
        }
        // The protocol type travels as a string from the list to the detail and on to the frame
        // parser. An entry without a bundle yields an empty string here.
        composable(
            Screen.ProtocolDetail.route,
            arguments = listOf(
                navArgument("protocolType") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            ProtocolDetailScreen(
                protocolType = backStackEntry.arguments?.getString("protocolType") ?: "",
                onNavigateBack = { navController.popBackStack() },
                onNavigateToFrameParser = { protocolType ->
                    navController.navigate(Screen.FrameParser.createRoute(protocolType))
                }
            )
        }
        // A missing type falls back to "uart" in the route.
        composable(
            Screen.FrameParser.route,
            arguments = listOf(
                navArgument("protocolType") { type = NavType.StringType }
            )
        ) {
            FrameParserRoute(navController)(this, it)
        }
        // Profile and help hand the controller to a route object and call it with the scope and
        // entry, in the same way as the practice, correct book, add-question and frame parser
        // destinations.
        composable(Screen.Profile.route) {
            ProfileRoute(navController)(this, it)
        }
        composable(Screen.Help.route) {
            HelpRoute(navController)(this, it)
        }
    }
}
