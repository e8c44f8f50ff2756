package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 笔记实体
 */
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val title: String,
    val content: String,
    val type: NoteType = NoteType.NORMAL,
    val category: String = "",  // 分类
    val tags: String = "",      // 标签
    val language: String = "",  // 代码语言
    @ColumnInfo(name = "project_id") val projectId: Int? = null,
    @ColumnInfo(name = "created_at") val createTime: Long = System.currentTimeMillis(),
    val updateTime: Long = System.currentTimeMillis()
)
