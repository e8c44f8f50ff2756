/*
 * Wraps a base comparator and breaks only its ties by lowercased file name, so with equal base
 * results "A.md" sorts before "b.txt".
 */
package com.evvito.study.ui.note

import java.io.File

private class NoteFileNameComparator<T : File>(
    private val baseComparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        var result = baseComparator.compare(o1, o2)
        if (result == 0) {
            val name1 = o1.name.lowercase()
            val name2 = o2.name.lowercase()
            result = compareValues(name1, name2)
        }
        return result
    }
}
