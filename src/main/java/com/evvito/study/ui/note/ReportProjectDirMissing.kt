/*
 * Reports a missing project directory to the completion callback as a failure with no file.
 */
package com.evvito.study.ui.note

import java.io.File

private suspend fun reportProjectDirMissing(onComplete: (Boolean, String, File?) -> Unit) {
    onComplete(false, "项目目录不存在", null)
}
