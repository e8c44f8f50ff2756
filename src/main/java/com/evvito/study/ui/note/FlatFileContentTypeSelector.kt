/*
 * Maps an index to items[index]'s content type via the supplied function.
 */
package com.evvito.study.ui.note

internal class FlatFileContentTypeSelector<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
