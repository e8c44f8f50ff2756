package com.evvito.study.data.repository

import kotlinx.serialization.Serializable

// === JSON 序列化数据类 ===

@Serializable
data class CardJson(
    val category: String,
    val title: String,
    val content: String,
    val detail: String = "",
    val tags: List<String> = emptyList()
)
