/*
 * Wraps a base comparator for archive entries and breaks its ties by lowercased path, so "a/y"
 * comes before "B/x".
 */
package com.evvito.study.util

import java.util.Comparator

class ThenByPathComparator(
  private val baseComparator: Comparator<ArchiveUtils.ArchiveFileInfo>
) : Comparator<ArchiveUtils.ArchiveFileInfo> {
  override fun compare(first: ArchiveUtils.ArchiveFileInfo, second: ArchiveUtils.ArchiveFileInfo): Int {
    val result: Int = baseComparator.compare(first, second)
    return if (result != 0) {
      result
    } else {
      first.path.lowercase().compareTo(second.path.lowercase())
    }
  }
}
