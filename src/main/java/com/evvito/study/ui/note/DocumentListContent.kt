/*
 * Fills a lazy list with one card per document from the observed list state. Open, share and size
 * formatting go to the view model. Delete only stores the document in the shared pending-delete
 * state for later handling.
 */
package com.evvito.study.ui.note

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.evvito.study.data.database.entity.DocumentFileEntity

internal class DocumentListContent(
    private val documents: State<List<DocumentFileEntity>>,
    private val viewModel: DocumentViewModel,
    private val context: Context,
    private val documentToDelete: MutableState<DocumentFileEntity?>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Read once per invocation so the count, the item keys and the per-item lookups all use
        // the same list snapshot; items are keyed by document id.
        val docList = documents.value
        listScope.items(
            count = docList.size,
            key = { idx -> docList[idx].id }
        ) { idx ->
            val doc = docList[idx]
            FolderDocumentCard(
                document = doc,
                onOpen = { viewModel.openDocument(context, doc) },
                onShare = { viewModel.shareDocument(context, doc) },
                onDelete = remember(doc) { { documentToDelete.value = doc } },
                formatSize = { viewModel.formatFileSize(it) }
            )
        }
    }
}
