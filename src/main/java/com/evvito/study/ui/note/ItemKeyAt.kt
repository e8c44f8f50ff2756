/*
 * Adapts per-item key and content-type functions into index-based lookups over a fixed list.
 */
package com.evvito.study.ui.note

internal class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * An out-of-range index throws from the list lookup.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

internal class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
