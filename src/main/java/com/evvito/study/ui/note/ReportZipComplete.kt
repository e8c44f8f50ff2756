/*
 * Reports a finished archive as a success, passing the zip file to the completion callback.
 */
package com.evvito.study.ui.note

import java.io.File

private suspend fun reportZipComplete(onComplete: (Boolean, String, File?) -> Unit, zipFile: File) {
    onComplete(true, "打包完成", zipFile)
}
