package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

/**
 * 归档文件大小
 */
suspend fun archiveSize(archivePath: String): Long = ArchiveUtils.getArchiveSize(archivePath)
