package com.evvito.study.ui.note

// 视图模式
enum class ViewMode { NOTES, FILES }
