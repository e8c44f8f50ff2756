/*
 * Returns null for every item, so all list items share one content type.
 */
package com.evvito.study.ui.note

/**
 * 所有列表项不区分内容类型。
 */
internal object NoteContentType : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? = null
}
