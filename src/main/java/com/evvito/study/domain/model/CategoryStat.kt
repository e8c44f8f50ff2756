package com.evvito.study.domain.model

// 分类统计
data class CategoryStat(
    val category: String,
    val total: Int,
    val correct: Int
)
