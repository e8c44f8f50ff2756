package com.evvito.study.domain.model

// 知识卡片
data class KnowledgeCard(
    val id: Int = 0,
    val category: String,
    val title: String,
    val content: String,
    val detail: String,
    val tags: List<String> = emptyList()
)
