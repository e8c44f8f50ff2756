/*
 * Sends a fixed status text saying files are being saved.
 */
package com.evvito.study.ui.note

internal fun reportSaving(onProgress: (String) -> Unit) {
    onProgress("正在保存文件...")
}
