/*
 * Flat, serializable record of a code snippet, with tags held in a single String.
 */
package com.evvito.study.ui.profile

import kotlinx.serialization.Serializable

@Serializable
data class CodeSnippetBackup(
    val title: String,
    val code: String,
    val language: String,
    val description: String,
    val tags: String,
    val createTime: Long,
    val updateTime: Long
)
