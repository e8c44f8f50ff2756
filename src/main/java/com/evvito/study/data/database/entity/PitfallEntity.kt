package com.evvito.study.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 踩坑记录实体
 */
@Entity(tableName = "pitfalls")
data class PitfallEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val title: String,
    val problem: String,
    val solution: String,
    val category: String, // 分类
    val tags: String = "", // 标签
    @ColumnInfo(name = "created_at") val createTime: Long = System.currentTimeMillis(),
    val updateTime: Long = System.currentTimeMillis()
)
