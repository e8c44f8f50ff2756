/*
 * Click handler that shares a snippet through ShareUtils with the last argument set to true, then
 * clears the shared flag.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.CodeSnippetEntity
import com.evvito.study.util.ShareUtils

internal class ShareSnippetAsFile(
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
            true
        )
        // Set only after the share call returns, so the flag stays true if that call throws.
        showShareOptions.value = false
    }
}
