package com.evvito.study.ui.note

/**
 * Orders files by path string, in natural, case-sensitive string order.
 */
class ProjectFilePathComparator<T> : Comparator<ProjectFileInfo> {
    override fun compare(a: ProjectFileInfo, b: ProjectFileInfo): Int {
        val aValue = a.path
        val bValue = b.path
        return compareValues(aValue, bValue)
    }
}
