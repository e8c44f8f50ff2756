/*
 * Holds a parse outcome: a validity flag, the parsed fields (empty by default) and an optional
 * error message.
 */
package com.evvito.study.ui.protocol

data class ParseResult(
    val isValid: Boolean,
    val fields: List<ParsedField> = emptyList(),
    val errorMessage: String? = null,
)
