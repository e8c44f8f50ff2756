/*
 * Pairs one parsed field's name and value with a description that defaults to empty.
 */
package com.evvito.study.ui.protocol

data class ParsedField(
    val name: String,
    val value: String,
    val description: String = "",
)
