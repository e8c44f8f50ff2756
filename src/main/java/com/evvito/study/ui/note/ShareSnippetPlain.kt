/*
 * Click handler behind the first menu entry; it keeps the context, snippet and flag given at
 * construction and uses them only when invoked.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.util.ShareUtils

/**
 * Same as ShareSnippetAsFile except that the last share argument is false.
 */
internal class ShareSnippetPlain(
    private val context: Context,
    private val snippet: CodeSnippetEntity,
    private val showShareOptions: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        ShareUtils.shareCodeSnippet(
            context,
            snippet.title,
            snippet.code,
            snippet.language,
            snippet.description,
            false
        )
        // Reached only after the share call, so an exception from it leaves the flag true.
        showShareOptions.value = false
    }
}
