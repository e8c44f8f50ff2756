/*
 * Zip-entry predicate that keeps only files, dropping directories, paths containing __MACOSX or
 * .DS_Store, and names whose last segment starts with a dot.
 */
package com.evvito.study.util

import java.util.zip.ZipEntry

internal object ArchiveFileCountFilter : Function1<ZipEntry, Boolean> {
  override fun invoke(entry: ZipEntry): Boolean {
    if (!entry.isDirectory) {
      if (!entry.name.contains("__MACOSX")) {
        if (!entry.name.contains(".DS_Store")) {
          if (!entry.name.substringAfterLast('/').startsWith('.')) {
            return true
          }
        }
      }
    }
    return false
  }
}
