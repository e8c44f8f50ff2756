/*
 * Fills a dropdown menu with two share entries whose click handlers are function objects built
 * from the same context, snippet and shared flag. Each entry uses one string resource as both its
 * label and its icon's content description, so the two stay in step. A click runs the handler,
 * which passes the snippet's title, code, language and description to ShareUtils.shareCodeSnippet
 * and then sets the flag to false.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvito.study.R
import com.evvito.study.data.database.entity.CodeSnippetEntity

// Items of the share options dropdown menu.
@Composable
internal fun ColumnScope.DropdownMenuContent(
    context: Context,
    snippet: CodeSnippetEntity,
    showShareOptions: MutableState<Boolean>,
) {
    // The first entry uses ShareSnippetPlain, which passes false as the last argument of the share
    // call.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(R.string.snippet_share_plain),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        onClick = ShareSnippetPlain(context, snippet, showShareOptions),
        leadingIcon = {
            Icon(
                Icons.Default.Share,
                stringResource(R.string.snippet_share_plain),
                modifier = Modifier.size(18.dp)
            )
        }
    )
    // The second entry uses ShareSnippetAsFile, which passes true there; both handlers are built
    // anew on each recomposition, with the values current at that time.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(R.string.snippet_share_flagged),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        onClick = ShareSnippetAsFile(context, snippet, showShareOptions),
        leadingIcon = {
            Icon(
                Icons.Default.Code,
                stringResource(R.string.snippet_share_flagged),
                modifier = Modifier.size(18.dp)
            )
        }
    )
}
