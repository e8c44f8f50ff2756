package com.evvito.study.ui.note

internal fun reportImportFailure(
    onComplete: (Boolean, String, Int?) -> Unit,
    pathOrError: String
) {
    // A failed import has no project id, hence null.
    onComplete(false, pathOrError, null)
}
