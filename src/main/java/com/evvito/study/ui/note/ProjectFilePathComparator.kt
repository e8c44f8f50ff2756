/*
 * Orders project file entries by comparing their path values in natural order.
 */
package com.evvito.study.ui.note

class ProjectFilePathComparator : Comparator<ProjectFileInfo> {
    override fun compare(a: ProjectFileInfo, b: ProjectFileInfo): Int {
        return compareValues(a.path, b.path)
    }
}
