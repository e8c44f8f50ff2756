package com.evvito.study.util

import java.util.Comparator

class ThenByPathComparator<T>(
  private val baseComparator: Comparator<ArchiveUtils.ArchiveFileInfo>
) : Comparator<ArchiveUtils.ArchiveFileInfo> {
  override fun compare(p0: ArchiveUtils.ArchiveFileInfo, p1: ArchiveUtils.ArchiveFileInfo): Int {
    val result: Int = baseComparator.compare(p0, p1)
    return if (result != 0) {
      result
    } else {
      // The tie-break ignores case, so "a.txt" sorts before "B.txt". Paths equal ignoring case
      // give 0.
      p0.path.lowercase().compareTo(p1.path.lowercase())
    }
  }
}
