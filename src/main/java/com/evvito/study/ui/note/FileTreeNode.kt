/*
 * Wraps a project file with its nesting depth, expanded flag and has-children flag.
 */
package com.evvito.study.ui.note

data class FileTreeNode(
    val file: ProjectFileInfo,
    val depth: Int,
    val isExpanded: Boolean,
    val hasChildren: Boolean
)
