/*
 * Turns a file under projectDir into a ProjectFileInfo holding its name, its path relative to that
 * directory, its byte length and a language taken from its file name, always with isDirectory
 * false.
 */
package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils
import java.io.File
import kotlin.io.toRelativeString

internal class ProjectFileInfoMapper(
    private val projectDir: File
) : Function1<File, ProjectFileInfo> {
    override fun invoke(file: File): ProjectFileInfo {
        val relativePath = file.toRelativeString(projectDir)
        return ProjectFileInfo(
            name = file.name,
            path = relativePath,
            size = file.length(),
            language = ArchiveUtils.getLanguageFromFileName(file.name),
            isDirectory = false
        )
    }
}
