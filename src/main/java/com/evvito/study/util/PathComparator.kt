/*
 * Orders paths by case-sensitive String.compareTo, so "Z" sorts before "a".
 */
package com.evvito.study.util

import java.util.Comparator

class PathComparator : Comparator<String> {
  override fun compare(first: String, second: String): Int {
    return first.compareTo(second)
  }
}
