/*
 * Renders a read-only Markdown image preview from the alt-text and URL state holders, so it
 * recomposes whenever either input field changes.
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

internal class ImageInputPreview(
        private val altTextState: MutableState<String>,
        private val imageUrlState: MutableState<String>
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
      // Only an empty string falls back to a placeholder label, so whitespace stays as typed, and
      // the brackets never appear empty.
      val placeholder = altTextState.value.ifEmpty { "图片描述" }
      val placeholderUrl = imageUrlState.value.ifEmpty { "图片地址" }
      // For example, alt text cat with an empty URL shows ![cat] followed by the URL placeholder
      // in parentheses.
      val previewText = "![${placeholder}](${placeholderUrl})"
      Text(
              text = previewText,
              color = MaterialTheme.colorScheme.primary,
              fontFamily = FontFamily.Monospace,
              style = MaterialTheme.typography.bodyMedium
      )
    }
  }
}
