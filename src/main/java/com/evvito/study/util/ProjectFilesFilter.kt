/*
 * Predicate that is true only for an existing regular file, never for a directory.
 */
package com.evvito.study.util

import java.io.File

internal object ProjectFilesFilter : Function1<File, Boolean> {
  override fun invoke(file: File): Boolean {
    return file.isFile
  }
}
