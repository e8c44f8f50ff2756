package com.evvito.study.util

import java.util.Comparator

class PathComparator<T> : Comparator<String> {
  override fun compare(p0: String, p1: String): Int {
    // This is case-sensitive UTF-16 order, so "Z" sorts before "a".
    return p0.compareTo(p1)
  }
}
