/*
 * Builds a small primary-coloured label showing how many notes the list holds.
 */
package com.evvito.study.ui.note

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evvito.study.data.database.entity.NoteEntity

/**
 * Reading allNotes.value inside the returned lambda makes the label recompose with the current
 * count whenever the state changes; an empty list shows 0.
 */
internal fun NoteCountLabel(
    allNotes: State<List<NoteEntity>>
): @Composable () -> Unit = {
    Text(
        text = allNotes.value.size.toString(),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall
    )
}
