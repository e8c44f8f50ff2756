package com.evvito.study.ui.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.evvito.study.ui.quiz.OnlineQuestionBank

/**
 * Hosts every screen. Screens get plain callbacks, never the controller. File imports and
 * downloads go back out through the on* parameters, which default to no-ops.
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
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // The quiz home is the default start destination. Five of its callbacks are the
        // QuizNavigateTo* function objects, and the rest are inline lambdas.
        composable(Screen.Quiz.route) {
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
                onNavigateToNote = { navController.navigate(Screen.Note.route) }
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
                    nullable = true
                    defaultValue = null
                }
            )
        ) {
            QuizPracticeScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.WrongBook.route) {
            // Retrying opens practice without a questionId.
            WrongBookScreen(
                onNavigateBack = { navController.popBackStack() },
                onRetryPractice = { navController.navigate(Screen.QuizPractice.createRoute()) }
            )
        }
        composable(Screen.CorrectBook.route) {
            CorrectBookScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.QuizStats.route) {
            // The import action pushes a new quiz entry instead of popping back, because file
            // import lives on the quiz screen.
            QuizStatsScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToWrongBook = { navController.navigate(Screen.WrongBook.route) },
                onNavigateToCorrectBook = { navController.navigate(Screen.CorrectBook.route) },
                onNavigateToAllQuestions = { navController.navigate(Screen.CardList.route) },
                onNavigateToAddQuestion = { navController.navigate(Screen.AddQuestion.route) },
                onNavigateToSmartConvert = { navController.navigate(Screen.SmartConvert.route) },
                onNavigateToOnlineBank = { navController.navigate(Screen.OnlineQuestionBank.route) },
                onNavigateToImportFile = { navController.navigate(Screen.Quiz.route) }
            )
        }
        composable(Screen.AddQuestion.route) {
            AddQuestionScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.OnlineQuestionBank.route) {
            // A finished download is handed straight to the caller's onDownloadOnlineBank.
            OnlineQuestionBankScreen(
                onNavigateBack = { navController.popBackStack() },
                onDownloadSuccess = onDownloadOnlineBank
            )
        }
        composable(Screen.SmartConvert.route) {
            SmartConvertScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.Note.route) {
            NoteScreen(
                onFileImport = onNoteFileImport,
                onNavigateToProjectList = { navController.navigate(Screen.ProjectList.createRoute()) },
                onNavigateToPitfallList = { navController.navigate(Screen.PitfallList.route) },
                onNavigateToDocumentFolderList = { navController.navigate(Screen.DocumentFolderList.route) },
                onNavigateToStandaloneDocumentList = { navController.navigate(Screen.StandaloneDocumentList.route) },
                onNavigateToProtocol = { navController.navigate(Screen.Protocol.route) }
            )
        }
        composable(
            Screen.ProjectList.route,
            arguments = listOf(
                navArgument("zipUri") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            )
        ) {
            ProjectListScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        // projectId is neither nullable nor defaulted, so every route here must carry a numeric
        // id.
        composable(
            Screen.ProjectDetail.route,
            arguments = listOf(
                navArgument("projectId") { type = NavType.LongType }
            )
        ) {
            ProjectDetailScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToNoteEditor = { noteId, projectId ->
                    navController.navigate(Screen.NoteEditor.createRoute(noteId, projectId))
                },
                onAddDocument = onNoteFileImport
            )
        }
        // Both ids are required Longs, filled in by Screen.NoteEditor.createRoute(noteId,
        // projectId) in that order.
        composable(
            Screen.NoteEditor.route,
            arguments = listOf(
                navArgument("noteId") { type = NavType.LongType },
                navArgument("projectId") { type = NavType.LongType }
            )
        ) {
            NoteEditorScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        // Importing code, adding documents and adding pitfalls all reuse onNoteFileImport, so they
        // share one Uri handler.
        composable(Screen.CodeSnippets.route) {
            CodeSnippetsScreen(
                onNavigateBack = { navController.popBackStack() },
                onImportCode = onNoteFileImport
            )
        }
        composable(Screen.PitfallList.route) {
            PitfallListScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToAdd = onNoteFileImport
            )
        }
        composable(
            route = Screen.PitfallDetail.route,
            arguments = listOf(
                navArgument("pitfallId") { type = NavType.LongType }
            )
        ) {
            PitfallDetailScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.DocumentList.route) {
            DocumentListScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.DocumentFolderList.route) {
            DocumentFolderListScreen(
                onNavigateBack = { navController.popBackStack() }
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
                navArgument("folderId") { type = NavType.LongType }
            )
        ) {
            DocumentFolderDetailScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.Protocol.route) {
            ProtocolScreen(
                onNavigateToDetail = { protocolType ->
                    navController.navigate(Screen.ProtocolDetail.createRoute(protocolType))
                }
            )
        }
        // The type is read back from the arguments by hand. If it is absent, the screen gets an
        // empty string rather than null. The frame-parser lambda's own protocolType shadows the
        // outer one, so the parser receives whatever the detail screen passes.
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
        // A missing type falls back to an empty string, as it does on the detail route.
        composable(
            Screen.FrameParser.route,
            arguments = listOf(
                navArgument("protocolType") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            FrameParserScreen(
                initialProtocolType = backStackEntry.arguments?.getString("protocolType") ?: "",
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable(Screen.Profile.route) {
            ProfileScreen(
                onNavigateToHelp = { navController.navigate(Screen.Help.route) }
            )
        }
        composable(Screen.Help.route) {
            HelpScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }
    }
}
