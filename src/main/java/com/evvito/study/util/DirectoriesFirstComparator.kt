/*
 * Orders archive entries so that directories come before files; two directories, or two files,
 * compare equal.
 */
package com.evvito.study.util

import java.util.Comparator

class DirectoriesFirstComparator : Comparator<ArchiveUtils.ArchiveFileInfo> {
  override fun compare(first: ArchiveUtils.ArchiveFileInfo, second: ArchiveUtils.ArchiveFileInfo): Int {
    return if (first.isDirectory == second.isDirectory) {
      0
    } else if (first.isDirectory) {
      -1
    } else {
      1
    }
  }
}
