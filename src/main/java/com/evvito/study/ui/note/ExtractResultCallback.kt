/*
 * Ends an extraction by clearing the running flag and showing the message as a toast.
 */
package com.evvito.study.ui.note

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal class ExtractResultCallback(
    private val context: Context,
    private val isExtracting: MutableState<Boolean>
) : (Boolean, String) -> Unit {
    /**
     * The success flag is ignored, so success and failure both show the message.
     */
    override fun invoke(_success: Boolean, message: String) {
        isExtracting.value = false
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
