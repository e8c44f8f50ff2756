package com.evvito.study.ui.note

/** 文件浏览模式 */
internal enum class FileBrowseMode { TREE, FLAT }
