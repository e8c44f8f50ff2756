package com.evvito.study.domain.model

// 题型
enum class QuestionType { SINGLE, MULTI, JUDGE, FILL }
