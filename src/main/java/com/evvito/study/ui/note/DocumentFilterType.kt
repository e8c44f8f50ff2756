/*
 * Ways to filter documents by file kind, plus an ALL option.
 */
package com.evvito.study.ui.note

/**
 * 文档筛选类型枚举
 */
enum class DocumentFilterType {
    ALL,
    PDF,
    WORD,
    EXCEL,
    PPT,
    OTHER
}
