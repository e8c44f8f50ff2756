package com.evvito.study.ui.note

import kotlin.jvm.internal.Ref

internal fun reportSavedCount(
    savedCount: Ref.IntRef,
    onComplete: (Boolean, String) -> Unit,
    folderName: String,
) {
    // Zero saved files counts as failure even when no error was raised.
    if (savedCount.element > 0) {
        onComplete(true, "成功导入 ${savedCount.element} 个文件到\"$folderName\"")
    } else {
        onComplete(false, "导入失败，请重试")
    }
}
