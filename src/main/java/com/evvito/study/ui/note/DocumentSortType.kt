/*
 * Sort orders for documents by time, name or size, each descending or ascending.
 */
package com.evvito.study.ui.note

enum class DocumentSortType { TIME_DESC, TIME_ASC, NAME_ASC, NAME_DESC, SIZE_DESC, SIZE_ASC }
