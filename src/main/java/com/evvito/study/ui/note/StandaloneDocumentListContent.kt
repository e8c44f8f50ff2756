/*
 * Fills a lazy list with one card per document from the observed state, followed by a fixed bottom
 * spacer. Each card sends open, share and flag actions straight to the view model. Delete only
 * stores the document in the shared pending-deletion state, so another part of the UI can confirm
 * or cancel it. The list is read from documents.value on each invocation, so later list changes
 * appear when the content is rebuilt.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvito.study.data.database.entity.DocumentFileEntity

internal class StandaloneDocumentListContent(
    private val documents: State<List<DocumentFileEntity>>, private val viewModel: DocumentViewModel, private val context: Context, private val documentToDelete: MutableState<DocumentFileEntity?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Items are keyed by document id, and Compose rejects duplicate keys in one list, so ids
        // must be unique.
        lazyListScope.items(
            items = documents.value,
            key = { document -> document.id },
            itemContent = { document ->
                StandaloneDocumentCard(
                    document = document,
                    onOpen = { viewModel.openDocument(context, document) },
                    onShare = { viewModel.shareDocument(context, document) },
                    onDelete = remember(document) {
                        { documentToDelete.value = document }
                    },
                    onToggleFlagged = { viewModel.toggleFlagged(it) }
                )
            }
        )
        // The spacer is added after the last card even when the document list is empty.
        lazyListScope.item {
            Spacer(modifier = Modifier.height(80.dp))
        }
    }

}
