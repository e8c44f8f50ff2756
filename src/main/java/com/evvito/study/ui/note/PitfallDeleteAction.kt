/*
 * Deletes the pitfall held in state through the view model, shows a short toast, closes the delete
 * dialog and then navigates back.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evvito.study.data.database.entity.PitfallEntity

internal class PitfallDeleteAction(
    private val currentPitfall: State<PitfallEntity?>,
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val onBack: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val entity = currentPitfall.value
        // With no pitfall loaded nothing happens: the dialog stays open and onBack is not called.
        if (entity != null) {
            viewModel.deletePitfall(entity)
            Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show()
            showDeleteDialog.value = false
            onBack()
        }
    }
}
