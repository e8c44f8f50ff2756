package com.evvito.study.data.database.entity

/**
 * 文档类型枚举
 */
enum class DocumentType {
    PDF,        // PDF文档
    WORD,       // Word文档
    EXCEL,      // Excel表格
    PPT,        // PowerPoint演示文稿
    WPS_DOC,    // WPS文档
    WPS_SHEET,  // WPS表格
    WPS_SLIDE,  // WPS演示
    TEXT,       // 纯文本
    /**
     * OTHER covers every file kind without its own constant above.
     */
    OTHER       // 其他类型
}
