package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 代码片段实体
 */
@Entity(tableName = "code_snippets")
data class CodeSnippetEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    /**
     * 代码片段标题
     */
    val title: String,
    
    /**
     * 代码内容
     */
    val code: String,
    
    /**
     * 编程语言
     */
    val language: String,
    
    /**
     * 代码描述/说明
     */
    val description: String = "",
    
    /**
     * 标签
     */
    val tags: String = "",
    
    /**
     * 创建时间
     */
    @ColumnInfo(name = "created_at")
    val createTime: Long = System.currentTimeMillis(),
    
    /**
     * 更新时间
     */
    val updateTime: Long = System.currentTimeMillis(),

    /**
     * 排序（小的在前）
     */
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int = 0
)
