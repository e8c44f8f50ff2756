package com.evvito.study.ui.note

/**
 * 项目文件信息 data class
 */
data class ProjectFileInfo(
    val name: String,
    val path: String,
    val size: Long,
    val language: String,
    val isDirectory: Boolean,
    val depth: Int = 0,
    val children: List<ProjectFileInfo> = emptyList()
)
