/*
 * Keeps one pending note in process-wide mutable fields: one caller stores it with setPending, and
 * a later reader checks hasPending, reads the fields, then calls clear.
 */
package com.evvito.study.ui.note

/** 笔记导入缓存 - 用于跨页面传递导入的笔记数据 */
object NoteImportCache {
    var pendingTitle: String? = null
    var pendingContent: String? = null
    var pendingLanguage: String? = null

    fun clear() {
        pendingTitle = null
        pendingContent = null
        pendingLanguage = null
    }

    /**
     * Language is optional, so only title and content decide whether a note is pending.
     */
    fun hasPending(): Boolean = pendingTitle != null && pendingContent != null

    fun setPending(title: String, content: String, language: String? = null) {
        pendingTitle = title
        pendingContent = content
        pendingLanguage = language
    }
}
