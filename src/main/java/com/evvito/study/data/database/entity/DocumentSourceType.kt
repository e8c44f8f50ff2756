package com.evvito.study.data.database.entity

/**
 * 文档来源类型
 */
enum class DocumentSourceType {
    /**
     * Only two sources exist, so anything not unpacked from a ZIP is IMPORTED.
     */
    IMPORTED,     // 普通导入
    FROM_ZIP      // 从ZIP解压
}
