/*
 * Renders a read-only Markdown link preview from the link text and URL states, so it recomposes
 * whenever either input field changes.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

internal class LinkInputPreview(
        private val linkTextState: MutableState<String>,
        private val linkUrlState: MutableState<String>
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The dimmed label sits above the monospace preview line inside a padded column.
    Column(modifier = Modifier.padding(12.dp)) {
      Text(
              text = "预览:",
              color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
              style = MaterialTheme.typography.labelSmall
      )
      // Only an empty string falls back to a placeholder label, so whitespace is kept and the
      // preview brackets never appear empty.
      val placeholderText = linkTextState.value.ifEmpty { "链接文字" }
      val placeholderUrl = linkUrlState.value.ifEmpty { "链接地址" }
      // For example, text docs with an empty URL shows [docs] followed by the URL placeholder in
      // parentheses.
      val previewText = "[${placeholderText}](${placeholderUrl})"
      Text(
              text = previewText,
              color = MaterialTheme.colorScheme.primary,
              fontFamily = FontFamily.Monospace,
              style = MaterialTheme.typography.bodyMedium
      )
    }
  }
}
