package com.evvito.study.data.database.dao

// 分类统计结果
data class CategoryStatResult(
    val category: String,
    val total: Int,        // 该分类做题总数
    val correct: Int       // 该分类正确数
)
