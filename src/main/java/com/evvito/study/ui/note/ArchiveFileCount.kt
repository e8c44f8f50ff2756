package com.evvito.study.ui.note

import com.evvito.study.util.ArchiveUtils

/**
 * 归档文件数量
 */
suspend fun archiveFileCount(archivePath: String): Int = ArchiveUtils.getArchiveFileCount(archivePath)
