/*
 * Defines the app's navigation destinations as a closed set of objects, each carrying a route, a
 * display title and a pair of icons. A route either is a fixed string or declares arguments in
 * braces; objects with arguments supply a createRoute function that fills those placeholders to
 * build a concrete destination string. Sub-page routes start with their section's prefix ("note/",
 * "quiz/", "protocol/", "profile/") and reuse that section's icons. The four top-level sections
 * are collected in bottomNavItems.
 */
package com.evvito.study.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Cable
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.Cable
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.ui.graphics.vector.ImageVector
import java.net.URLEncoder

/**
 * selectedIcon is the filled variant and unselectedIcon the outlined variant of the same icon for
 * every object declared here.
 */
sealed class Screen(
    val route: String,
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
) {
    data object Quiz : Screen("quiz", "刷题", Icons.Filled.Quiz, Icons.Outlined.Quiz)
    data object Note : Screen("note", "笔记", Icons.Filled.Book, Icons.Outlined.Book)
    data object Protocol : Screen("protocol", "协议", Icons.Filled.Cable, Icons.Outlined.Cable)
    data object Profile : Screen("profile", "我的", Icons.Filled.Person, Icons.Outlined.Person)
    // 帮助页面（作为"我的"的子页面）
    data object Help : Screen("profile/help", "使用帮助", Icons.Filled.Person, Icons.Outlined.Person)

    // 非底部导航的子页面

    // 笔记子页面
    data object ProjectList : Screen(
        "note/projects?zipUri={zipUri}",
        "项目列表",
        Icons.Filled.Book,
        Icons.Outlined.Book
    ) {
        fun createRoute(zipUri: String? = null): String {
            return if (zipUri != null) {
                "note/projects?zipUri=${URLEncoder.encode(zipUri, "UTF-8")}"
            } else {
                "note/projects"
            }
        }
    }

    data object ProjectDetail : Screen(
        "note/project/{projectId}",
        "项目详情",
        Icons.Filled.Book,
        Icons.Outlined.Book
    ) {
        /**
         * The Int becomes a single path segment, so createRoute(7) gives "note/project/7".
         * PitfallDetail and DocumentFolderDetail build their routes the same way.
         */
        fun createRoute(projectId: Int) = "note/project/$projectId"
    }

    data object NoteEditor : Screen(
        "note/editor/{noteId}?projectId={projectId}",
        "编辑笔记",
        Icons.Filled.Book,
        Icons.Outlined.Book
    ) {
        /**
         * noteId is always present in the path and defaults to -1, so createRoute() gives
         * "note/editor/-1". projectId is appended as a query only when it is non-null, so
         * createRoute(5, 2) gives "note/editor/5?projectId=2".
         */
        fun createRoute(noteId: Int = -1, projectId: Int? = null): String {
            return if (projectId != null) {
                "note/editor/$noteId?projectId=$projectId"
            } else {
                "note/editor/$noteId"
            }
        }
    }

    data object CodeSnippets : Screen(
        "note/snippets",
        "代码片段",
        Icons.Filled.Book,
        Icons.Outlined.Book
    )

    data object PitfallList : Screen(
        "note/pitfalls",
        "踩坑记录",
        Icons.Filled.Book,
        Icons.Outlined.Book
    )

    data object PitfallDetail : Screen(
        "note/pitfall/{pitfallId}",
        "踩坑详情",
        Icons.Filled.Book,
        Icons.Outlined.Book
    ) {
        fun createRoute(pitfallId: Int) = "note/pitfall/$pitfallId"
    }

    data object DocumentList : Screen(
        "note/documents",
        "我的文件",
        Icons.Filled.Book,
        Icons.Outlined.Book
    )

    data object DocumentFolderList : Screen(
        "note/document_folders",
        "压缩包文件夹",
        Icons.Filled.Book,
        Icons.Outlined.Book
    )

    data object DocumentFolderDetail : Screen(
        "note/document_folder/{folderId}",
        "文件夹详情",
        Icons.Filled.Book,
        Icons.Outlined.Book
    ) {
        fun createRoute(folderId: Int) = "note/document_folder/$folderId"
    }

    data object StandaloneDocumentList : Screen(
        "note/standalone_documents",
        "单个文件",
        Icons.Filled.Book,
        Icons.Outlined.Book
    )

    // 刷题子页面
    data object OnlineQuestionBank : Screen(
        "quiz/online_bank",
        "在线题库",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    data object SmartConvert : Screen(
        "quiz/smart_convert",
        "智能转换",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    data object AddQuestion : Screen(
        "quiz/add",
        "添加题目",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    data object WrongBook : Screen(
        "quiz/wrong_book",
        "错题本",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    data object CorrectBook : Screen(
        "quiz/correct_book",
        "已掌握",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    data object QuizPractice : Screen(
        "quiz/practice?questionId={questionId}",
        "刷题练习",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    ) {
        /**
         * With no questionId, the result is the bare "quiz/practice". createRoute(12) gives
         * "quiz/practice?questionId=12".
         */
        fun createRoute(questionId: Int? = null): String {
            return if (questionId != null) {
                "quiz/practice?questionId=$questionId"
            } else {
                "quiz/practice"
            }
        }
    }

    data object QuizStats : Screen(
        "quiz/stats",
        "学习统计",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    data object CardList : Screen(
        "quiz/cards",
        "知识卡片",
        Icons.Filled.Quiz,
        Icons.Outlined.Quiz
    )

    // 协议子页面
    data object ProtocolDetail : Screen(
        "protocol/{protocolType}",
        "协议详情",
        Icons.Filled.Cable,
        Icons.Outlined.Cable
    ) {
        /**
         * protocolType is inserted without encoding, so it must be a single path segment
         * containing no '/' or '?'. The same rule applies to FrameParser.createRoute, which
         * differs only by the "parser/" segment.
         */
        fun createRoute(protocolType: String) = "protocol/$protocolType"
    }

    data object FrameParser : Screen(
        "protocol/parser/{protocolType}",
        "帧解析",
        Icons.Filled.Cable,
        Icons.Outlined.Cable
    ) {
        fun createRoute(protocolType: String) = "protocol/parser/$protocolType"
    }

    companion object {
        /**
         * Only the four section objects appear here, in the order Quiz, Note, Protocol, Profile.
         * Help and every other sub-page are left out of this list.
         */
        val bottomNavItems = listOf(Quiz, Note, Protocol, Profile)
    }
}
