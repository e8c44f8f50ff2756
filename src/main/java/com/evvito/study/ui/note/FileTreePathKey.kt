/*
 * Supplies a file tree node's file path as its stable key.
 */
package com.evvito.study.ui.note

/**
 * 文件树项的稳定键（路径）
 */
private object FileTreePathKey : Function1<FileTreeNode, Any> {
    override fun invoke(node: FileTreeNode): Any {
        return node.file.path
    }
}
