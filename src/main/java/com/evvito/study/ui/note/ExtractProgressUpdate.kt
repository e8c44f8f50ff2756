/*
 * Wraps one progress message in a callable object, so the text is built and sent to onProgress
 * only when it is invoked.
 */
package com.evvito.study.ui.note

/** 向界面报告解压进度 */
class ExtractProgressUpdate(
    private val onProgress: (String) -> Unit,
    private val current: Int,
    private val total: Int,
    private val fileName: String
) {
    /**
     * Example: current 3, total 10, fileName a.txt gives "解压中 (3/10): a.txt".
     */
    operator fun invoke() {
        onProgress("解压中 ($current/$total): $fileName")
    }
}
