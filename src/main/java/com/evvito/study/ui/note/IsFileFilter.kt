/*
 * Predicate that keeps regular files and rejects directories and missing paths.
 */
package com.evvito.study.ui.note

import java.io.File

internal object IsFileFilter : Function1<File, Boolean> {
    override fun invoke(file: File): Boolean = file.isFile
}
