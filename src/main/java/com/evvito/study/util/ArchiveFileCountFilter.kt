package com.evvito.study.util

import java.util.zip.ZipEntry

internal object ArchiveFileCountFilter : Function1<ZipEntry, Boolean> {
  override fun invoke(p1: ZipEntry): Boolean {
    if (!p1.isDirectory) {
      if (!p1.name.contains("__MACOSX")) {
        if (!p1.name.contains(".DS_Store")) {
          // Only the last path segment is checked, so "a/.git/x" still counts.
          if (!p1.name.substringAfterLast('/').startsWith('.')) {
            return true
          }
        }
      }
    }
    return false
  }
}
