package com.evvito.study.util

import java.util.Comparator

class DirectoriesFirstComparator<T> : Comparator<ArchiveUtils.ArchiveFileInfo> {
  override fun compare(p0: ArchiveUtils.ArchiveFileInfo, p1: ArchiveUtils.ArchiveFileInfo): Int {
    // Two files or two directories compare as 0, so a tie-breaker decides their order.
    return if (p0.isDirectory == p1.isDirectory) {
      0
    } else if (p0.isDirectory) {
      -1
    } else {
      1
    }
  }
}
