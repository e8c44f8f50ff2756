package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 文档文件夹实体
 */
@Entity(tableName = "document_folders")
data class DocumentFolderEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String, // 文件夹名称
    val description: String = "", // 描述
    val fileCount: Int = 0, // 文件数量
    val totalSize: Long = 0, // 总大小
    @ColumnInfo(name = "created_at") val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updatedAt") val updateTime: Long = System.currentTimeMillis()
)
