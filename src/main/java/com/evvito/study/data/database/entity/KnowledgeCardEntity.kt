package com.evvito.study.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 知识卡片实体
 */
@Entity(tableName = "knowledge_cards")
data class KnowledgeCardEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val category: String,    // 分类
    val title: String,       // 标题
    val content: String,     // 精简内容
    val detail: String,      // 详细记录
    val tags: String = "",   // 标签
    val createTime: Long = System.currentTimeMillis(),
    val book: String = ""    // 所属题库
)
