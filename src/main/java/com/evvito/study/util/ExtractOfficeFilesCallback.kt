/*
 * Fills a (current, total, fileName) progress slot; every call returns at once.
 */
package com.evvito.study.util

// No-op progress callback
internal object ExtractOfficeFilesCallback : Function3<Int, Int, String, Unit> {
  override fun invoke(current: Int, total: Int, fileName: String) {
  }
}
