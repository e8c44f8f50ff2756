/*
 * Returns a ProjectFileInfo's path, used as its lazy-list item key.
 */
package com.evvito.study.ui.note

internal object FilePathSelector : (ProjectFileInfo) -> String {
    override fun invoke(file: ProjectFileInfo): String = file.path
}
