/*
 * Same test as ProjectFilesFilter: true only for an existing regular file.
 */
package com.evvito.study.util

import java.io.File

internal object ProjectSizeFilter : Function1<File, Boolean> {
  override fun invoke(file: File): Boolean {
    return file.isFile
  }
}
