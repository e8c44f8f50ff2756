/*
 * Sends a fixed status text saying a folder is being created.
 */
package com.evvito.study.ui.note

internal fun reportFolderCreating(onProgress: (String) -> Unit) {
    onProgress("正在创建文件夹...")
}
