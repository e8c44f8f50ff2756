/*
 * Narrows a document list by text search, then by type group, then sorts it. Each stage feeds the
 * next through result. The caller's list is never changed, because filter and sorted calls return
 * new lists.
 */
package com.evvito.study.ui.note

import com.evvito.study.data.database.entity.DocumentFileEntity
import com.evvito.study.data.database.entity.DocumentType

/**
 * 过滤和排序文档
 */
internal fun filterAndSortDocuments(
    documents: List<DocumentFileEntity>,
    searchQuery: String,
    filterType: DocumentFilterType,
    sortType: DocumentSortType
): List<DocumentFileEntity> {
    var result = documents

    // 搜索过滤
    if (searchQuery.isNotBlank()) {
        result = result.filter {
            // A blank query, even one of only spaces, skips this filter. Otherwise a document
            // matches on its display name or its file name, ignoring case; for example, query
            // "rep" keeps Report.pdf.
            it.name.contains(searchQuery, ignoreCase = true) ||
                    it.fileName.contains(searchQuery, ignoreCase = true)
        }
    }

    // 类型过滤
    result = when (filterType) {
        DocumentFilterType.ALL -> result
        DocumentFilterType.PDF -> result.filter { it.type == DocumentType.PDF }
        // WPS formats are grouped with their standard type, so WORD shows both WORD and WPS_DOC
        // entries.
        DocumentFilterType.WORD -> result.filter {
            it.type == DocumentType.WORD || it.type == DocumentType.WPS_DOC
        }
        DocumentFilterType.EXCEL -> result.filter {
            it.type == DocumentType.EXCEL || it.type == DocumentType.WPS_SHEET
        }
        DocumentFilterType.PPT -> result.filter {
            it.type == DocumentType.PPT || it.type == DocumentType.WPS_SLIDE
        }
        // The OTHER filter covers TEXT documents as well as DocumentType.OTHER.
        DocumentFilterType.OTHER -> result.filter {
            it.type == DocumentType.TEXT || it.type == DocumentType.OTHER
        }
    }

    // 排序
    result = when (sortType) {
        DocumentSortType.TIME_DESC -> result.sortedByDescending { it.updateTime }
        DocumentSortType.TIME_ASC -> result.sortedBy { it.updateTime }
        // Lowercasing keeps letter case from splitting the order, so "apple" sorts before
        // "Banana".
        DocumentSortType.NAME_ASC -> result.sortedBy { it.name.lowercase() }
        DocumentSortType.NAME_DESC -> result.sortedByDescending { it.name.lowercase() }
        DocumentSortType.SIZE_DESC -> result.sortedByDescending { it.fileSize }
        DocumentSortType.SIZE_ASC -> result.sortedBy { it.fileSize }
    }

    return result
}
