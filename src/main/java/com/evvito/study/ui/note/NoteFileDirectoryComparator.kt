/*
 * Sorts directories ahead of regular files: the negated isDirectory flag is false for a directory,
 * and false sorts before true.
 */
package com.evvito.study.ui.note

import java.io.File

private class NoteFileDirectoryComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(!(o1 as File).isDirectory, !(o2 as File).isDirectory)
    }
}
