/*
 * Fills a lazy list with one CodeSnippetCard per filtered snippet. Tapping or deleting a card does
 * not act right away: it writes that snippet into a shared state holder, and the code observing it
 * opens the detail sheet or the delete confirmation. Copy and share act at once through the
 * clipboard with a toast, or through ShareUtils.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.util.ShareUtils

/**
 * Snippet list: one CodeSnippetCard per snippet, keyed by id, with detail/copy/share/delete callbacks.
 */
internal class SnippetListContent(
    private val filteredSnippets: List<CodeSnippetEntity>,
    private val showDetailSheet: MutableState<CodeSnippetEntity?>,
    private val clipboardManager: ClipboardManager,
    private val context: Context,
    private val showDeleteDialog: MutableState<CodeSnippetEntity?>,
) : (LazyListScope) -> Unit {
    /**
     * This runs as a LazyListScope content block, and each item reads the list by index when it
     * composes.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Keying by id keeps item state tied to its snippet when filtering reorders the list. Ids
        // must be unique, because duplicate keys make Compose throw.
        lazyColumn.items(
            count = filteredSnippets.size,
            key = { index -> filteredSnippets[index].id },
        ) { index ->
            val snippet = filteredSnippets[index]
            // onClick and onDelete are remembered per snippet, so a changed snippet gets new
            // lambdas, while onCopy and onShare are rebuilt on each composition.
            CodeSnippetCard(
                snippet = snippet,
                onClick = remember(snippet) { { showDetailSheet.value = snippet } },
                onCopy = {
                    clipboardManager.setText(AnnotatedString(snippet.code))
                    Toast.makeText(context, "代码已复制", Toast.LENGTH_SHORT).show()
                },
                onShare = {
                    ShareUtils.shareCodeSnippet(
                        context = context,
                        title = snippet.title,
                        code = snippet.code,
                        language = snippet.language,
                        description = snippet.description,
                        false,
                    )
                },
                onDelete = remember(snippet) { { showDeleteDialog.value = snippet } },
            )
        }
    }
}
