/*
 * A field label that switches between card-front wording and question wording, using the shared
 * isCard flag read on each composition.
 */
package com.evvito.study.ui.quiz

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AddQuestionScreenContentLabel(private val isCard: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(if (isCard.value) "卡片正面内容" else "题目内容")
    }
}
