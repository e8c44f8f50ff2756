/*
 * Maps an index to items[index]'s key via the supplied key function.
 */
package com.evvito.study.ui.note

internal class FlatFileKeySelector<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
