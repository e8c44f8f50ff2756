/*
 * Adds one card per filtered bank to a lazy list, then one footer; the shared loadingBankId marks
 * the busy card and is passed to each click action.
 */
package com.evvito.study.ui.quiz

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * 在线题库列表内容
 */
class BankListContent(
    private val filteredBanks: List<OnlineQuestionBank>,
    private val loadingBankId: MutableState<String?>,
    private val viewModel: QuizViewModel,
    private val context: Context
) {
    operator fun invoke(listScope: LazyListScope) {
        // Keys from bankKey let Compose keep each card's state when the list order changes.
        listScope.items(filteredBanks.size, key = { bankKey(filteredBanks[it]) }, contentType = { null }) { index ->
            val bank = filteredBanks[index]
            OnlineQuestionBankCard(
                bank = bank,
                isLoading = loadingBankId.value == bank.id,
                onClick = bankClickAction(bank, viewModel, context, loadingBankId)
            )
        }
        listScope.item { BankListFooter() }
    }
}
