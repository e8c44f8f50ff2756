package com.evvito.study.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evvito.study.domain.model.QuestionType

// ==================== 考试相关实体 ====================

@Entity(tableName = "questions")
data class QuestionEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val type: QuestionType,
    val category: String,
    val content: String,
    val options: String,
    val answer: String,
    val explanation: String = "",
    val createTime: Long = System.currentTimeMillis()
)
