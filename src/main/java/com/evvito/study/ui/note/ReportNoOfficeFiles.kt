/*
 * Fails the import with fixed text listing the supported office formats.
 */
package com.evvito.study.ui.note

internal fun reportNoOfficeFiles(onComplete: (Boolean, String) -> Unit) {
    onComplete(false, "压缩包中没有找到办公文件\n支持：PDF、Word、Excel、PPT、WPS等")
}
