package com.evvito.study.data.database.entity

/**
 * 笔记类型
 */
enum class NoteType {
    /**
     * NoteEntity.type defaults to NORMAL; renaming or reordering constants can misread saved
     * notes.
     */
    NORMAL,   // 普通笔记
    PITFALL,  // 踩坑记录
    CODE      // 代码片段
}
