/*
 * Reports no content type for any project file by always returning null.
 */
package com.evvito.study.ui.note

/** contentType 默认返回 null */
private object NullContentType : Function1<ProjectFileInfo, Nothing?> {
    override fun invoke(file: ProjectFileInfo): Nothing? = null
}
